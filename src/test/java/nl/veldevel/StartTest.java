/*
 * Checks the app's start-up against a test server in two cases: a locally stored user whose email
 * the server already knows, with the right or a wrong password. Also checks that the sliding menu
 * switches the content. Each test starts its own server and stops it afterwards; the first two
 * register the account and save the local row before launching MainActivity.
 */
package nl.veldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import nl.veldevel.fragments.DetailsFragment;
import nl.veldevel.fragments.PlaceOrderFragment;
import nl.veldevel.model.UserModel;
import nl.veldevel.utilities.ApiMediator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.VeldevelServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private VeldevelServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UserModel storedUser(String password) {
        UserModel user = new UserModel("jan@example.nl", "Jan", "AB-12-CD", "Jan Jansen", "", "0612345678",
                "1234AB", password, 25, "");
        user.save();
        return user;
    }

    private void registerElsewhere() throws Exception {
        // Registers the account straight over HTTP, not through the app, so the server knows the
        // email before launch; setDoOutput makes the request a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "webappCreateUserAccount").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"email\":\"jan@example.nl\",\"password\":\"geheim\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void knownEmailFallsBackToSignupAndReachesPlaceOrder() throws Exception {
        registerElsewhere();
        storedUser("geheim");

        MainActivity main = AppRun.launch();

        // After launch the single local user must carry the id the server gave that email, and the
        // app must land on the place-order screen with a license URL set.
        UserModel user = new Select().from(UserModel.class).executeSingle();
        assertEquals(String.valueOf(server.getUser("jan@example.nl").id), user.getVeldevelId());
        assertEquals("OPDRACHT PLAATSEN", main.getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_holder) instanceof PlaceOrderFragment);
        assertNotNull(ApiMediator.getInstance(main).mLicenseUrl);
    }

    @Test
    public void wrongPasswordShowsNoticeAndStillStarts() throws Exception {
        registerElsewhere();
        storedUser("fout");

        MainActivity main = AppRun.launch();

        // A failed login shows a toast, leaves the local id empty, and the place-order screen
        // still appears.
        assertEquals("Aanmelden is niet gelukt", ShadowToast.getTextOfLatestToast());
        assertEquals("", new Select().from(UserModel.class).<UserModel>executeSingle().getVeldevelId());
        assertNotNull(main.findViewById(R.id.fragment_place_order_confirm_button));
    }

    @Test
    public void menuItemSwitchesContentAndHighlightsIt() throws Exception {
        final MainActivity main = AppRun.launch();
        final DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.slidingmenu).getParent();
        main.toggleMenu();
        // Polls in 100 millisecond steps until the drawer reports the menu open.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Nothing draws the window here, so the drawer's slide is advanced by hand.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                drawer.computeScroll();
                return drawer.isDrawerOpen(main.findViewById(R.id.slidingmenu));
            }
        });

        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.slidingmenu_view);
        // An ExpandableListView creates its row views only during layout, so it is measured and
        // laid out at 600 by 2000 before its children are searched.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 2000);
        int row = -1;
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = (TextView) menu.getChildAt(i).findViewById(R.id.slidingmenu_sectionitem_label);
            if (label != null && label.getText().toString().equals("MIJN GEGEVENS")) {
                row = i;
            }
        }
        // Clicking the row found for MIJN GEGEVENS must put a DetailsFragment in the content
        // holder, which is polled for.
        menu.performItemClick(menu.getChildAt(row), row, menu.getItemIdAtPosition(row));
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_holder) instanceof DetailsFragment;
            }
        });

        // The same row's label is read again; a text colour equal to the title bar colour marks it
        // as highlighted, and the title becomes GEGEVENS.
        TextView label = (TextView) menu.getChildAt(row).findViewById(R.id.slidingmenu_sectionitem_label);
        assertEquals(main.getResources().getColor(R.color.titlebar_background), label.getCurrentTextColor());
        assertEquals("GEGEVENS", main.getTitle().toString());
    }
}
