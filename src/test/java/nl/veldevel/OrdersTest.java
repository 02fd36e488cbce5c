/*
 * Drives the order screens end to end against the local server replacement. Each test starts a
 * fresh server, stores a logged-in user and launches through the splash into MainActivity. It then
 * changes a submitted report on the server (approves it, places a bid, rejects it or marks it
 * fixed) and checks what the app shows and stores after a refresh. Waiting goes through AppRun's
 * main-looper polling, so server replies are delivered on the main thread while the test thread
 * sleeps between checks.
 */
package nl.veldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.util.List;
import java.util.concurrent.Callable;

import nl.veldevel.fragments.BidDetailsFragment;
import nl.veldevel.fragments.BidListFragment;
import nl.veldevel.fragments.DamageReportDetailFragment;
import nl.veldevel.fragments.MakeAppointmentFragment;
import nl.veldevel.fragments.MyOrdersFragment;
import nl.veldevel.fragments.PlaceOrderFragment;
import nl.veldevel.fragments.ResubmitReportFragment;
import nl.veldevel.fragments.ReviewsFragment;
import nl.veldevel.fragments.FixedOrdersFragment;
import nl.veldevel.fragments.TakePhotosFragment;
import nl.veldevel.model.BidModel;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.utilities.ApiMediator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.VeldevelServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Epoch values in seconds: the first test expects the bid's second timeslot back in
     * milliseconds, as TIMESLOTS[1] * 1000.
     */
    private static final long[] TIMESLOTS = {1433152800L, 1433239200L, 1433325600L};
    private static final String[] SERVICES = {"Vervangend vervoer", "Niet van toepassing", "Originele onderdelen", "Wasservice"};

    /**
     * A new server per test, stopped in tearDown so that the next test can bind the same port
     * again.
     */
    private VeldevelServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must be up and the mediator singleton cleared before launch, because the
        // launched app talks to it at once.
        server = AppRun.startServer();
        // Stored before launch, so the app starts with this user logged in.
        AppRun.storeUser("piet@example.nl");
        main = AppRun.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * waitForContent returns once the fragment sits in the holder; settle then gives the list's
     * first server reply time to arrive before rows are read.
     */
    private MyOrdersFragment openMyOrders() throws Exception {
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_holder, new MyOrdersFragment()).commit();
        AppRun.waitForContent(main, MyOrdersFragment.class);
        AppRun.settle();
        return (MyOrdersFragment) AppRun.content(main);
    }

    /**
     * A ListView creates child views only after measure and layout, so position counts visible
     * children; with the few reports used here that is also the adapter position.
     */
    private View row(int listId, int position) {
        ListView list = (ListView) main.findViewById(listId);
        AppRun.layout(list);
        return list.getChildAt(position);
    }

    /**
     * The bid count text on the first row of the orders list, which is "1" with one bid and "!"
     * for a rejected report.
     */
    private String badge() {
        return ((TextView) row(R.id.fragment_my_orders_listview, 0).findViewById(R.id.view_photo_item_nr_bids_number))
                .getText().toString();
    }

    /**
     * A refresh answers asynchronously, so the badge is polled and the test fails after waitFor's
     * ten seconds if it never matches.
     */
    private void refreshUntilBadge(MyOrdersFragment myOrders, final String badge) throws Exception {
        myOrders.onRefresh();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge.equals(badge());
            }
        });
    }

    @Test
    public void approvedReportWithBidShowsBidBadgeAfterRefresh() throws Exception {
        // The order screen is left before the upload's reply arrives.
        MyOrdersFragment myOrders = openMyOrders();
        // submitReport returns once the state is 2, so the report already has its server id here.
        DamageReportModel report = AppRun.submitReport("Deuk");
        AppRun.settle();
        // Without approval and bids, the bid count holder stays hidden.
        assertEquals(View.INVISIBLE, row(R.id.fragment_my_orders_listview, 0).findViewById(R.id.view_photo_item_nr_bids_holder).getVisibility());

        server.approve(report.getParseObjectId());
        server.placeBid(report.getParseObjectId(), 7, "450,-", "2", 12, "Portier uitdeuken en spuiten", TIMESLOTS, SERVICES);
        refreshUntilBadge(myOrders, "1");

        // A distance of 12 given to placeBid is shown as "12KM"; the location is not among
        // placeBid's arguments, so it comes from the server's own bid data.
        assertEquals(DamageReportModel.DAMAGEREPORT_STATE_HAS_BIDS, report.getState());
        BidModel bid = report.getBids().get(0);
        assertEquals("12KM", bid.getDistance());
        assertEquals("Utrecht", bid.getLocation());
        assertEquals(TIMESLOTS[1] * 1000, bid.getTimeslot2().getTime());
    }

    @Test
    public void acceptingBidReachesServerAndReturnsToMyOrders() throws Exception {
        final DamageReportModel report = AppRun.submitReport("Kras");
        server.approve(report.getParseObjectId());
        // Kept so the server's accepted bid can be matched to this exact bid.
        String bidId = server.placeBid(report.getParseObjectId(), 7, "300,-", "1", 5, "Kras wegpoetsen", TIMESLOTS, SERVICES);
        // Opened after the bid exists, so the first load of the list already carries it.
        openMyOrders();

        row(R.id.fragment_my_orders_listview, 0).findViewById(R.id.view_photo_item_clickable).performClick();
        AppRun.waitForContent(main, DamageReportDetailFragment.class);
        assertEquals("1 BOD", ((TextView) main.findViewById(R.id.fragment_damage_report_detail_nr_bids)).getText().toString());
        main.findViewById(R.id.fragment_damage_report_detail_bid_clickable).performClick();
        AppRun.waitForContent(main, BidListFragment.class);
        row(R.id.mainListView, 0).findViewById(R.id.bid_row_clickable).performClick();
        AppRun.waitForContent(main, BidDetailsFragment.class);
        // The average rating is filled in by its own reply, so it is polled; 7 is the first number
        // passed to placeBid.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "7".equals(((TextView) main.findViewById(R.id.fragment_bid_details_average_rating_number)).getText().toString());
            }
        });

        main.findViewById(R.id.fragment_bid_details_review_clickable).performClick();
        AppRun.waitForContent(main, ReviewsFragment.class);
        // Two reviews are served for the bidder; popping the back stack returns to the same bid
        // details.
        assertEquals(2, ((ListView) main.findViewById(R.id.fragment_reviews_listview)).getAdapter().getCount());
        main.getSupportFragmentManager().popBackStack();
        AppRun.waitForContent(main, BidDetailsFragment.class);

        // Choosing the second date must reach the server as appointmentIndex 1, since the index is
        // zero-based.
        main.findViewById(R.id.fragment_bid_details_date2).performClick();
        main.findViewById(R.id.fragment_place_order_confirm_button).performClick();
        AppRun.waitForContent(main, MakeAppointmentFragment.class);
        AppRun.settle();
        main.findViewById(R.id.fragment_make_appointment_confirm).performClick();
        AppRun.waitForContent(main, MyOrdersFragment.class);

        VeldevelServer.Report onServer = server.getReport(report.getParseObjectId());
        assertEquals(bidId, onServer.acceptedBid.identifier);
        assertEquals(1, onServer.acceptedBid.appointmentIndex);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return report.getState() == DamageReportModel.DAMAGEREPORT_STATE_BID_ACCEPTED;
            }
        });
        // The extra settle and second check make sure no late reply moves the state away from
        // accepted.
        AppRun.settle();
        assertEquals(DamageReportModel.DAMAGEREPORT_STATE_BID_ACCEPTED, report.getState());
    }

    @Test
    public void rejectedReportOpensResubmitWithMessageAndSendsItsPhotosAgain() throws Exception {
        final DamageReportModel report = AppRun.submitReport("Bumper");
        // Resubmitting gives the report a new server id, so the old one is kept to check its
        // removal.
        final int oldId = report.getParseObjectId();
        // Photo index 1 is the second photo, which is why only imageView2 gets the rejected border
        // below.
        server.reject(oldId, "Foto 2 is onscherp", 1);
        MyOrdersFragment myOrders = openMyOrders();
        refreshUntilBadge(myOrders, "!");

        row(R.id.fragment_my_orders_listview, 0).findViewById(R.id.view_photo_item_clickable).performClick();
        AppRun.waitForContent(main, ResubmitReportFragment.class);
        assertEquals("Foto 2 is onscherp", ((TextView) main.findViewById(R.id.fragment_resubmit_report_textfield)).getText().toString());

        main.findViewById(R.id.fragment_resubmit_report_clickable).performClick();
        AppRun.waitForContent(main, PlaceOrderFragment.class);
        main.findViewById(R.id.fragment_place_order_make_photos_clickable).performClick();
        AppRun.waitForContent(main, TakePhotosFragment.class);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_take_photos_imageView1_rejected_border).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_take_photos_imageView2_rejected_border).getVisibility());

        // Confirms the photo screen through the options menu, as the action bar's OK item does.
        AppRun.optionsMenu(main).performIdentifierAction(R.id.action_ok, 0);
        AppRun.waitForContent(main, PlaceOrderFragment.class);
        assertEquals(3, report.getPhotos().size());
        // After the resubmit screen the photos point at server URLs instead of local files.
        assertTrue(report.getPhotos().get(0).getFilePath().startsWith("http"));

        ApiMediator.getInstance(main).uploadPhotos(report);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return report.getParseObjectId() != oldId;
            }
        });
        // The old report is gone from the server and the new one carries all three images.
        assertNull(server.getReport(oldId));
        assertEquals(3, server.getReport(report.getParseObjectId()).images.size());
    }

    @Test
    public void fixedReportIsListedUnderAppointments() throws Exception {
        DamageReportModel report = AppRun.submitReport("Spiegel");
        server.markFixed(report.getParseObjectId());
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main_holder, new FixedOrdersFragment()).commit();
        // Right after commit the fragment's view may not exist yet, so a missing list counts as
        // not ready.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.fragment_fixed_orders_listview);
                return list != null && list.getAdapter().getCount() == 1;
            }
        });
        // A fixed report is stored locally as having an appointment and is listed on this screen.
        assertEquals(DamageReportModel.DAMAGEREPORT_STATE_HAS_APPOINTMENT, report.getState());
        assertEquals("Spiegel", ((TextView) row(R.id.fragment_fixed_orders_listview, 0).findViewById(R.id.view_my_orders_textview)).getText().toString());
        assertEquals("MIJN AFSPRAKEN", main.getTitle().toString());
    }

    @Test
    public void pendingAndFixedListsAskedAtOnceAreEachReadAsTheirOwn() throws Exception {
        final DamageReportModel pending = AppRun.submitReport("Velg");
        server.approve(pending.getParseObjectId());

        // Both requests are in flight at once; the pending report must become approved from its
        // own list and stay so.
        ApiMediator.getInstance(main).getPendingDamageReports();
        ApiMediator.getInstance(main).getFixedDamageReports();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pending.getState() == DamageReportModel.DAMAGEREPORT_STATE_APPROVED;
            }
        });
        // Settling after the state change lets the fixed-list reply arrive, which must not
        // overwrite it.
        AppRun.settle();
        assertEquals(DamageReportModel.DAMAGEREPORT_STATE_APPROVED, pending.getState());
    }

    @Test
    public void emptyServerListRemovesServerReportsButKeepsDraft() throws Exception {
        // A local draft that was never sent and a stored report the server does not know about.
        DamageReportModel draft = new DamageReportModel("Concept", "", false, false, false, 0, 0);
        draft.save();
        new DamageReportModel("Oud", "Verdwenen", true, true, true, 3, 99).save();

        openMyOrders();

        // The app shows this toast for the reply the server gives here.
        assertEquals("Gegeven ophalen mislukt", ShadowToast.getTextOfLatestToast());
        // Every stored report with a state of 2 or higher is removed, while the draft survives.
        assertEquals(0, new Select().from(DamageReportModel.class).where("state >= 2").execute().size());
        List<DamageReportModel> drafts = new Select().from(DamageReportModel.class).where("title = ?", "Concept").execute();
        assertEquals(1, drafts.size());
        assertFalse(((ListView) main.findViewById(R.id.fragment_my_orders_listview)).getAdapter().getCount() > 0);
    }
}
