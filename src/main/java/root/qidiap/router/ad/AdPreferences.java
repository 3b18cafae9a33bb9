/*
 * Static helpers for the ad SDK and one stored choice. initSdk and getAdManager hand the
 * application context to TTAdSdk. The personalised-ads flag lives in a private preferences file
 * named ad_preferences.
 */
package root.qidiap.router.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import root.qidiap.router.App;

/**
 * The ad SDK's set-up and the user's ad choices, kept in SharedPreferences.
 */
public class AdPreferences {

    private static final String PREFS_NAME = "ad_preferences";

    private static final String KEY_PERSONALIZED = "personalized";

    public static void initSdk(TTAdSdk.InitCallback callback) {
        TTAdSdk.init(App.getContext(), callback);
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Personalised recommendation is on until the user turns it off.
     */
    public static boolean isPersonalizedEnabled() {
        return getPreferences().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after this call already sees the new value.
        getPreferences().edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }

    private static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
