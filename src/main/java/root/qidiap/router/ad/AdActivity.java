/*
 * Base activity whose one shared behaviour is putting a fresh banner into a caller's container; it
 * also holds static ad timing fields shared across screens.
 */
package root.qidiap.router.ad;

import android.view.View;
import android.view.ViewGroup;

import root.qidiap.router.base.BaseActivity;

/**
 * Base of the screens that show ads.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * Ad timing state, set from the config server's reply and reset on each launch.
     */
    public static long adTimeoutMs;

    public static long firstTime;

    public static long secondTime;

    public static boolean showSplashFlag;

    /**
     * Puts a banner into bannerView and shows bannerLayout, which holds it. Nothing while ads are
     * off.
     */
    protected void showBanner(ViewGroup bannerView, ViewGroup bannerLayout) {
        if (AdSettings.closeAd) {
            return;
        }
        // Emptying the container first keeps repeated calls from stacking banners on top of one
        // another.
        bannerView.removeAllViews();
        bannerView.addView(AdPreferences.getAdManager().createBannerView(this));
        bannerLayout.setVisibility(View.VISIBLE);
    }
}
