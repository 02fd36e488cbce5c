/*
 * Runs the app in Robolectric with native graphics so its screens can be printed and saved as
 * images. The order is fixed: the local server starts first, then AppRun.launch reaches
 * MainActivity, the visible texts and a screenshot are taken, the sliding menu is opened and
 * dumped the same way, and the finally block always stops the server, even when a step fails.
 */
package nl.veldevel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.VeldevelServer;

/**
 * The start command (not a test; run it with the command in README): starts the server
 * replacement, launches the app from the launcher in Robolectric, taps the splash through to
 * MainActivity, prints the title and the texts on screen and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        VeldevelServer server = AppRun.startServer();
        try {
            MainActivity main = AppRun.launch();
            View screen = main.getWindow().getDecorView();
            System.out.println("Title: " + main.getTitle());
            printTexts(screen);
            screenshot(screen, "target/main-activity.png");

            System.out.println("Sliding menu:");
            // toggleMenu only starts the drawer animation. Twenty rounds of advancing the clock 50
            // ms and calling computeScroll, about one second, let the drawer settle open before
            // its texts and screenshot are taken.
            main.toggleMenu();
            // The drawer is looked up as the sliding menu's parent view, so the layout must keep
            // the menu as a direct child of the DrawerLayout.
            android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) main.findViewById(R.id.slidingmenu).getParent();
            for (int i = 0; i < 20; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                drawer.computeScroll();
            }
            printTexts(main.findViewById(R.id.slidingmenu));
            screenshot(screen, "target/main-activity-menu.png");
        } finally {
            server.stop();
        }
    }

    private static void screenshot(View screen, String path) throws Exception {
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // size is zero, so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the saved file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints only TextViews that are shown and have text; hidden or
     * empty TextViews are skipped without output.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
