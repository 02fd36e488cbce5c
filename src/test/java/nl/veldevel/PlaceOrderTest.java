/*
 * Drives placing an order through the UI: camera photos, gallery picks, a description, user
 * details with a plate check, and the final confirm against the server replacement. DeviceImages
 * is registered under MediaStore's authority, so gallery queries return test files and camera
 * targets can be written and read back. Its static lists are shared by the provider and the tests
 * and are cleared in setUp. The helpers settle after each click, so replies for one step arrive
 * before the next step starts.
 */
package nl.veldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.activeandroid.query.Select;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nl.veldevel.fragments.DetailsFragment;
import nl.veldevel.fragments.MultiPhotoSelector;
import nl.veldevel.fragments.MyOrdersFragment;
import nl.veldevel.fragments.PlaceOrderFragment;
import nl.veldevel.fragments.TakePhotosFragment;
import nl.veldevel.model.CarModel;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.model.PhotoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.VeldevelServer;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    private VeldevelServer server;
    private MainActivity main;

    /** The device's image store, as the host supplies it in a run. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Paths the gallery query returns in insertion order, one per row.
         */
        static final List<String> PATHS = new ArrayList<>();
        /**
         * Files recorded by call; a file's index here is the last segment of the Uri that call
         * returns, and openFile resolves that segment back to the file.
         */
        static final List<File> SCANNED = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored, so every query returns all paths
            // in the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        /** The media scan that Android runs on the file:// capture target of an app targeting before Android 11. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            SCANNED.add(new File(arg));
            Bundle out = new Bundle();
            // The first scan gets index 0, so its Uri ends in "/0", and openFile on that Uri opens
            // SCANNED.get(0).
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(SCANNED.size() - 1)));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // A Uri whose last segment is not a number, or is beyond the scanned files, throws
            // instead of returning a descriptor.
            return ParcelFileDescriptor.open(SCANNED.get(Integer.parseInt(uri.getLastPathSegment())), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as JPEG, whatever it points at.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writing through insert, delete or update is not supported; they change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The static lists outlive a test, so they are emptied before the provider is registered
        // and the app is launched.
        DeviceImages.PATHS.clear();
        DeviceImages.SCANNED.clear();
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        main = AppRun.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each click is followed by a settle so that replies started by it are delivered.
     */
    private void click(int id) throws Exception {
        main.findViewById(id).performClick();
        AppRun.settle();
    }

    private void clickOk() throws Exception {
        // The menu is rebuilt for the current fragments, and the test fails if OK is not offered
        // at this moment.
        Menu menu = AppRun.optionsMenu(main);
        assertTrue(menu.findItem(R.id.action_ok).isVisible());
        menu.performIdentifierAction(R.id.action_ok, 0);
        AppRun.settle();
    }

    /**
     * Each file holds its own name, so no two photos have the same bytes; the absolute path is
     * what the gallery query hands back.
     */
    private static String photoFile(String name) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("photo " + name).getBytes("UTF-8"));
        }
        return file.getAbsolutePath();
    }

    /** Plays the camera: writes the picture where the capture intent asks and answers RESULT_OK. */
    private void takePhotoWithCamera() throws Exception {
        click(R.id.fragment_take_photos_button);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The app chooses the target; writing through the content resolver works whether it is a
        // file or a content Uri.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write("camera picture".getBytes("UTF-8"));
        }
        // The picture is already at EXTRA_OUTPUT, so an empty result intent is enough.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        AppRun.settle();
    }

    /**
     * Grid clicks happen in the given order, which is the order the photos are taken in.
     */
    private void pickFromGallery(int... positions) throws Exception {
        click(R.id.fragment_select_photos_from_gallery_button);
        AppRun.waitForContent(main, MultiPhotoSelector.class);
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        clickOk();
        AppRun.waitForContent(main, TakePhotosFragment.class);
    }

    private void fillDetails(String email, String postalCode) {
        ((EditText) main.findViewById(R.id.fragment_details_name)).setText("Jan");
        ((EditText) main.findViewById(R.id.fragment_details_lastname)).setText("Jansen");
        ((EditText) main.findViewById(R.id.fragment_details_phonenumber)).setText("0612345678");
        ((EditText) main.findViewById(R.id.fragment_details_email)).setText(email);
        ((EditText) main.findViewById(R.id.fragment_details_postal_code)).setText(postalCode);
        ((EditText) main.findViewById(R.id.fragment_details_password)).setText("geheim");
    }

    /** Types the plate and leaves the field, which starts its check. */
    private EditText enterPlate(String text) {
        // Moving focus away from the plate field starts its check against the server.
        EditText plate = (EditText) main.findViewById(R.id.fragment_details_license_plate);
        plate.setText(text);
        plate.requestFocus();
        main.findViewById(R.id.fragment_details_name).requestFocus();
        return plate;
    }

    @Test
    public void wholeOrderIsUploadedAndStoredOnTheServer() throws Exception {
        DeviceImages.PATHS.add(photoFile("voorkant.jpg"));
        DeviceImages.PATHS.add(photoFile("zijkant.jpg"));

        // One camera photo and two gallery picks fill all three slots.
        click(R.id.fragment_place_order_make_photos_clickable);
        takePhotoWithCamera();
        pickFromGallery(0, 1);
        clickOk();
        AppRun.waitForContent(main, PlaceOrderFragment.class);

        click(R.id.fragment_place_order_description_clickable);
        ((EditText) main.findViewById(R.id.fragment_description_title_textfield)).setText("Deuk in portier");
        ((EditText) main.findViewById(R.id.fragment_description_description_textfield)).setText("Deuk links voor");
        click(R.id.fragment_description_confirm_button);
        AppRun.waitForContent(main, PlaceOrderFragment.class);

        click(R.id.fragment_place_order_details_clickable);
        fillDetails("jan@example.nl", "1234 ab");
        enterPlate("AB-12-CD");
        // The plate check finishes when its car is stored locally.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new Select().from(CarModel.class).execute().size() == 1;
            }
        });
        click(R.id.fragment_details_ok_button);
        AppRun.waitForContent(main, PlaceOrderFragment.class);
        assertTrue(main.findViewById(R.id.fragment_place_order_confirm_button).isEnabled());

        // Without the server the order fails and can be sent again.
        server.stop();
        main.findViewById(R.id.fragment_place_order_confirm_button).performClick();
        // Each settle takes at least a second (20 rounds of 50 ms), so this waits up to about 400
        // seconds for the failure toast.
        for (int i = 0; i < 400 && !"Fout bij het versturen van de opdracht".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppRun.settle();
        }
        assertEquals("Fout bij het versturen van de opdracht", ShadowToast.getTextOfLatestToast());
        // The confirm flipper shows its first child again, so the order can be sent a second time.
        assertEquals(0, ((ViewFlipper) main.findViewById(R.id.fragment_place_order_confirm_flipper)).getDisplayedChild());
        // Restarted on the same port, so the app needs no new address.
        server.start();

        click(R.id.fragment_place_order_confirm_button);
        AppRun.waitForContent(main, MyOrdersFragment.class);

        assertEquals(1, server.getReports().size());
        VeldevelServer.Report report = server.getReports().get(0);
        assertEquals("Deuk in portier", report.title);
        assertEquals(3, report.images.size());
        // The plate "AB-12-CD" is sent lower case without dashes, as "ab12cd".
        assertEquals("ab12cd", report.carData.get("kenteken").getAsString());
        assertTrue(report.carData.get("isMeldCodeCorrect").getAsBoolean());
        DamageReportModel stored = new Select().from(DamageReportModel.class).executeSingle();
        assertEquals(DamageReportModel.DAMAGEREPORT_STATE_SUBMITTED, stored.getState());
        // The local report keeps the id the server gave it.
        assertEquals(report.id, stored.getParseObjectId());
    }

    @Test
    public void photosAndCameraTargetOutliveARecreatedScreen() throws Exception {
        // A separate MainActivity is built directly, so the controller can recreate it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(R.id.fragment_place_order_make_photos_clickable);
        takePhotoWithCamera();
        // One photo is taken before the first recreation, to check that it survives.
        main = controller.recreate().get();
        AppRun.settle();

        click(R.id.fragment_take_photos_button);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        // Recreated while the camera is out: the result is delivered to the new activity, so the
        // capture target must survive recreation.
        main = controller.recreate().get();
        AppRun.settle();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write("camera picture".getBytes("UTF-8"));
        }
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        AppRun.settle();
        takePhotoWithCamera();
        clickOk();
        AppRun.waitForContent(main, PlaceOrderFragment.class);
        // Camera photos taken before, during and after recreation give three stored photos.
        assertEquals(3, new Select().from(PhotoModel.class).execute().size());
    }

    @Test
    public void gallerySelectionFillsOnlyTheFreeSlots() throws Exception {
        for (int i = 0; i < 4; i++) {
            DeviceImages.PATHS.add(photoFile("foto" + i + ".jpg"));
        }
        click(R.id.fragment_place_order_make_photos_clickable);
        takePhotoWithCamera();
        // With one slot taken by the camera, only two of the four picks fit, and they are kept in
        // pick order.
        pickFromGallery(3, 2, 1, 0);
        clickOk();
        AppRun.waitForContent(main, PlaceOrderFragment.class);

        List<PhotoModel> photos = new Select().from(PhotoModel.class).execute();
        assertEquals(3, photos.size());
        // Index 0 is the camera photo, so foto3 and foto2 fill slots two and three, and the later
        // picks are dropped.
        assertEquals("foto3.jpg", photos.get(1).getFileName());
        assertEquals("foto2.jpg", photos.get(2).getFileName());
    }

    @Test
    public void detailsRefuseBadPostalCodeAndEmailAndMarkUnknownPlate() throws Exception {
        click(R.id.fragment_place_order_details_clickable);
        // "123 AB" has three digits where the other test's accepted "1234 ab" has four, and the
        // email has no domain ending.
        fillDetails("jan@example", "123 AB");
        click(R.id.fragment_details_ok_button);

        // The error colour is checked field by field, so only the invalid fields change colour.
        int error = Color.rgb(255, 68, 68);
        assertEquals(error, ((EditText) main.findViewById(R.id.fragment_details_email)).getCurrentTextColor());
        assertEquals(error, ((EditText) main.findViewById(R.id.fragment_details_postal_code)).getCurrentTextColor());
        assertFalse(error == ((EditText) main.findViewById(R.id.fragment_details_name)).getCurrentTextColor());
        // A refused form sends nothing, so no user exists on the server and the details screen
        // stays open.
        assertTrue(server.getUser("jan@example") == null);
        assertTrue(AppRun.content(main) instanceof DetailsFragment);

        // A plate the server does not know is coloured red once its check returns.
        final EditText plate = enterPlate("ZZ-99-ZZ");
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return plate.getCurrentTextColor() == Color.RED;
            }
        });

        enterPlate("AB-12-CD");
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new Select().from(CarModel.class).execute().size() == 1;
            }
        });
        // A known plate stores its car and takes the title bar colour again.
        assertEquals(main.getResources().getColor(R.color.titlebar_background), plate.getCurrentTextColor());
    }
}
