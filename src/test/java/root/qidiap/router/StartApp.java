/*
 * A manual run rather than a check: it asserts nothing and fails only if a step throws. The
 * launcher gets a long wait for its next screen, every later screen a short one, and the walk
 * stops at the first screen that starts nothing more.
 */
package root.qidiap.router;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import root.qidiap.router.activty.LauncherActivity;

/**
 * Starts the replacement server, then the app from its launcher screen, as a phone would, and
 * lets it go its own way until it settles. Writes target/screen.png of the screen reached and
 * prints that screen's texts. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screen.serverUp();
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits up to 60 s while still on the launcher and 3 s after that; the loop ends at the
        // first null from follow, leaving screen as the last activity reached.
        for (Activity next; (next = Screen.follow(screen instanceof LauncherActivity ? 60000 : 3000)) != null; ) {
            screen = next;
        }
        File png = new File("target/screen.png");
        Screen.png(screen, png);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")");
        for (String text : Screen.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Screen.serverDown();
    }
}
