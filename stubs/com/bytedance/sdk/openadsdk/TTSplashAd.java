package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad SDK's splash ad (see TTAdSdk): shows its placeholder for a second, then
 * reports time over.
 */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final long SHOW_MS = 1000;

    private final View splashView;

    TTSplashAd(View splashView) {
        this.splashView = splashView;
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * Posts onAdShow now, onAdTimeOver after SHOW_MS, shown or not; the real SDK reports actual
     * display and skips.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow(splashView, getInteractionType()));
        handler.postDelayed(listener::onAdTimeOver, SHOW_MS);
    }

    /**
     * A placeholder opens nothing: no interaction type.
     */
    public int getInteractionType() {
        return 0;
    }

    /**
     * A placeholder has nothing to download.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
