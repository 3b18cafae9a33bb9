/*
 * Test helpers that run the app under Robolectric with two clocks at once: waitFor and pass
 * advance the main looper while real time lets background threads and the local server answer. The
 * other helpers build on these to tap views, follow started activities, open tabs and collect
 * visible texts. Screen keeps no state of its own, so tests reset the shadows and the server
 * themselves.
 */
package root.qidiap.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.ReplacementServer;

/**
 * Drives the app under Robolectric as a user would: the replacement server, time passing, the
 * activity each screen starts, and what a screen shows.
 */
public final class Screen {

    public static void serverUp() {
        // The port comes from the router.port system property, and is 18080 when that property is
        // unset.
        ReplacementServer.start(Integer.getInteger("router.port", 18080));
    }

    public static void serverDown() {
        ReplacementServer.stop();
    }

    /**
     * Lets the main looper and real time run until the condition holds; false after the timeout.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round moves the looper clock 50 ms, running whatever falls due, then sleeps 10
            // ms of real time; since a round takes at least 10 ms, one real second can advance the
            // looper by up to about five seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so callers can still see it, and the wait
                // reports failure.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * Lets the main looper and real time run for the given time.
     */
    public static void pass(long ms) {
        // A condition that is never true turns waitFor into a fixed wait, and its false result is
        // ignored.
        waitFor(() -> false, ms);
    }

    /**
     * Connects or disconnects Wi-Fi as the system reports it.
     */
    public static void wifi(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The arguments after the type give subtype 0, available true and connected equal to the
        // argument, so a disconnected network still reads as available.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(connected
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /**
     * The texts of the dialog shown last, or none.
     */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed is still the latest one, so isShowing is
        // checked to return no texts for it.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /**
     * Waits for the next activity the app starts, then creates and shows it.
     */
    public static Activity follow(long timeoutMs) {
        // A one-element array carries the intent out of the lambda, which can capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        // System screens, such as a permission request, are skipped: only the app's own are built.
        if (!waitFor(() -> {
            // Every intent read here is taken off the queue, even one that is skipped, so a later
            // call cannot see it again.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                next[0] = intent;
            }
            return next[0] != null;
        }, timeoutMs)) {
            // On timeout this returns null, which the callers' instanceof assertions then report
            // as a failure.
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the started intent passes its extras, such as PrivacyActivity's type,
            // to the new activity; setup takes it through create, start and resume.
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens MainActivity on the given tab.
     */
    public static MainActivity openTab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(index);
        // The 200 ms let the selected tab's content attach before callers look for its views.
        pass(200);
        return main;
    }

    /**
     * Taps one of the 工具箱 tab's tools and returns the screen it opens.
     */
    public static Activity openTool(int id) {
        tap(openTab(1).findViewById(id));
        return follow(2000);
    }

    /**
     * The texts a user sees under the view, on screen: labels, titles and tab names.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A group off screen, such as a neighbouring page, shows nothing
        if (!view.isShown() || view instanceof ViewGroup && !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        // A single shown view reaches this point even when it is clipped, since only groups are
        // tested against the visible rectangle.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof QMUIQQFaceView && ((QMUIQQFaceView) view).getText() != null) {
            texts.add(((QMUIQQFaceView) view).getText().toString());
        } else if (view instanceof QMUITabSegment) {
            QMUITabSegment tabs = (QMUITabSegment) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                texts.add(tabs.getTab(i).getText().toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Taps the view, then lets the app answer (and ButterKnife take clicks again).
     */
    public static void tap(View view) {
        view.performClick();
        pass(100);
    }

    /**
     * Taps the view under root that shows the text.
     */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the search, ignoring case, so the
        // loop keeps only a view whose whole text equals it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void png(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
