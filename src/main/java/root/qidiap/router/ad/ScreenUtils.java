/*
 * Converts the display's pixel sizes into the dp values ad requests take by dividing by density;
 * for example, a 1080 px wide screen at density 3.0 gives 360 dp.
 */
package root.qidiap.router.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the ad requests.
 */
public class ScreenUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The given height in px, in dp.
     */
    public static float getExpressHeightDp(Context context, int heightPx) {
        // Float division keeps the fraction, so 500 px at density 3.0 gives about 166.67 dp rather
        // than 166.
        return heightPx / context.getResources().getDisplayMetrics().density;
    }
}
