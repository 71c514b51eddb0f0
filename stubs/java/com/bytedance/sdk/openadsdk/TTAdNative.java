// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load answers later on the main looper: onError while the SDK is not initialised, else the
 * load callback and then, where the listener has one, the cached callback.
 */
public final class TTAdNative {
    /** Feed ads come back as template ads unless this asks for self-rendered ones. */
    public static boolean selfRenderedFeedAds = false;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        answerLater(listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        TTRewardVideoAd ad = new TTRewardVideoAd();
        answerLater(listener::onError, () -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /** Blue template ads, or self-rendered ones while selfRenderedFeedAds is set. */
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        answerLater(listener::onError, () -> listener.onFeedAdLoad(feedAds(adSlot, !selfRenderedFeedAds, Color.BLUE)));
    }

    /** Green template banners. */
    public void loadBannerExpressAd(AdSlot adSlot, FeedAdListener listener) {
        answerLater(listener::onError, () -> listener.onFeedAdLoad(feedAds(adSlot, true, 0xFF2E7D32)));
    }

    private List<TTFeedAd> feedAds(AdSlot adSlot, boolean express, int color) {
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.adCount; i++) {
            ads.add(new TTFeedAd(context, adSlot, express, color));
        }
        return ads;
    }

    /**
     * No request is made, so every load succeeds once an app id is set, always with exactly
     * adCount feed ads, where the real SDK can fail or fill fewer.
     */
    private static void answerLater(ErrorListener error, Runnable load) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.isInited()) {
                load.run();
            } else {
                error.onError(-1, "ad SDK not initialised");
            }
        });
    }
}
