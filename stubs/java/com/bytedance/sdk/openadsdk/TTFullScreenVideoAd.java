// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public final class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays no video: logs, then takes the listener through show, completion and close. */
    public void showFullScreenVideoAd(Activity activity) {
        // onAdVideoBarClick and onSkippedVideo are never reached here, where the real ad calls
        // them on a click or a skip.
        Log.i("TTAdSdk", "full-screen video shown");
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }
}
