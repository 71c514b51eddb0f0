/*
 * Loads and plays a full-screen interstitial video through the ad SDK, keeping all state in static
 * fields so callers need no instance. loadInterstitialFullAd builds the slot, recreates both
 * listeners and asks the SDK for an ad. The load and cached callbacks store that ad without
 * playing it. showInterstitialFullAd either starts a load or plays and drops the held ad. Closing
 * a played ad starts the next load, so an ad is usually ready by the following show. The Activity
 * lifecycle method only calls super.
 */
package maneger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import org.cocos2dx.javascript.AppActivity;

/**
 * Mediation中插全屏视频广告使用示例
 */
public final class  MediationInterstitialFullActivity extends Activity {


    public static String mMediaId;

    /**
     * The ad ready to play. It is set by either load callback and cleared by
     * showInterstitialFullAd once played; non-null means an ad is held.
     */
    public static TTFullScreenVideoAd mTTFullScreenVideoAd;
    //穿山甲原生全屏广告
    public static TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    /**
     * Created by initListeners and attached to each ad just before it is shown, so its onAdClose
     * can start the next load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void loadInterstitialFullAd() {
        // The mediation slot turns sound on for the video. The position id comes from Constant.
        AdSlot mAdslot = new AdSlot.Builder()
                .setCodeId(Constant.VIDEO_INTERSTITIAL_POSITION_ID)
                .setOrientation(2)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false)
                        .build())
                .build();
        // The loader uses the shared static AppActivity.mActiviyt as its context, so that activity
        // must be set before any load.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppActivity.mActiviyt);

        // Runs before the load request so mFullScreenVideoListener is never null on the first
        // call. Each load replaces both listener objects.
        initListeners();
        mTTAdNative.loadFullScreenVideoAd(mAdslot, mFullScreenVideoListener);
    }

    /**
     * Only starts a load when no ad is held. The loaded ad is stored but not shown, so a later
     * call is what plays it. A shown ad is spent and no longer held.
     */
    public static void showInterstitialFullAd() {
        if (mTTFullScreenVideoAd == null) {
            loadInterstitialFullAd();
            return ;
        }

        // Attached before showing so the close event reaches this class's onAdClose.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(AppActivity.mActiviyt);
        // Cleared right after showing, so the next call loads a new ad instead of replaying this
        // one.
        mTTFullScreenVideoAd = null;
    }

    public static void initListeners(){
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("ContentValues","FullScreenVideoAdList --> onError: " + code + ", " + message);

                Log.e("2024-------FullScreenVideo---","no");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Both this and the cached callback write the same field. If both fire for one
                // load, the later one wins, and either is enough for a show to play.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                Log.e("2024-------FullScreenVideo---","yes----1");
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mTTFullScreenVideoAd = ttFullScreenVideoAd;

                Log.e("2024-------FullScreenVideo---","yes----2");
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            // Closing starts the next load. Until it arrives no ad is held, so a show then loads.
            @Override
            public void onAdClose() {
                //广告关闭后重新加载
                loadInterstitialFullAd();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

}
