package nl.veldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.activeandroid.query.Select;

import nl.veldevel.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void applicationOpensDatabaseAndSplashBuilds() {
        UserModel user = new UserModel("jan@example.nl", "Jan", "AB-12-CD", "Jan Jansen", "", "0612345678", "1234AB", "geheim", 25, "");
        user.save();

        UserModel loaded = new Select().from(UserModel.class).orderBy("id").executeSingle();
        assertEquals("jan@example.nl", loaded.getEmail());
        assertEquals("AB-12-CD", loaded.getLicensePlate());
        assertEquals(25, loaded.getDistanceKm());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        assertNotNull(Robolectric.buildActivity(SplashActivity.class).create().get());
    }
}
