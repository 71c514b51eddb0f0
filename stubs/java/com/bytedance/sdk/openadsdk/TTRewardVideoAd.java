// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private final MediationRewardManager mediationManager = new MediationRewardManager();

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdInteractionListener(TTAdInteractionListener listener) {
    }

    /** Plays no video: logs, then takes the listener through show, completion, reward and close. */
    public void showRewardVideoAd(Activity activity) {
        Log.i("TTAdSdk", "reward video shown");
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            // The reward always arrives as valid, with type 0 and an empty bundle, where the real
            // ad reports the reward it was granted.
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        }
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }
}
