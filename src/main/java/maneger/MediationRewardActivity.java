/*
 * Loads a rewarded video through the ad SDK and plays it as soon as the SDK reports it cached,
 * keeping state in static fields. loadRewardVideoAd recreates the listeners and then requests an
 * ad. onRewardVideoCached stores the ad, attaches mRewardVideoAdInteractionListener and shows it
 * at once. Its onAdClose clears the held ad, so the null check in showRewardVideoAd starts a fresh
 * load. AdLoadListener and AdLifeListener form a second, instance-based pair: one keeps a single
 * ad per listener object, the other logs playback events. onDestroy releases the mediation
 * resources of any ad still held.
 */
package maneger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

/**
 * Mediation激励视频广告使用示例
 */
public class MediationRewardActivity extends Activity {
    private static final String TAG = "ContentValues";
    //穿山甲原生激励视频广告
    public static TTAdNative.RewardVideoAdListener mRewardVideoListener;
    /**
     * Non-null from load until the ad is closed. showRewardVideoAd starts a load only while this
     * is null.
     */
    public static TTRewardVideoAd mTTRewardVideoAd;
    public static TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    public static String mMediaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static void loadRewardVideoAd() {
        AdSlot mAdslot = new AdSlot.Builder()
                .setCodeId(Constant.VIDEO_POSITION_ID)
                .setOrientation(2)
                .build();
        // The loader comes from TTAdManagerHolder.get(). It is null-checked below, and no request
        // is made if none was created.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(AppActivity.mActiviyt);

        // Listeners are rebuilt before each request, so the cached callback attaches the current
        // mRewardVideoAdInteractionListener.
        initListeners();
        if (mTTAdNative != null) {
            mTTAdNative.loadRewardVideoAd(mAdslot, mRewardVideoListener);
        }
    }

    public static void initListeners(){
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e("2024-------RewardVideoAd---","code = " + code + "-----"+ message.toString());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only stores the ad; playback waits for the cached callback below.
                mTTRewardVideoAd = ad;

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                // The listener is attached before showRewardVideoAd so that closing the ad clears
                // mTTRewardVideoAd.
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
                mTTRewardVideoAd.showRewardVideoAd(AppActivity.mActiviyt);
            }
        };


        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            // The closed ad is spent: clearing it lets the next showRewardVideoAd load another.
            @Override
            public void onAdClose() {
                mTTRewardVideoAd = null;
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }


            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {

            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }


    /**
     * Load callback that holds at most one ad. Both the load and cached callbacks go through
     * handleAd, and the first ad received is kept until showAd releases it.
     */
    private static class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private TTRewardVideoAd mAd;
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            this.mActivity = activity;
        }

        public void handleAd(TTRewardVideoAd ad) {
            // When load and cached both fire for one request, the second call returns here, so the
            // life listener is attached only once.
            if (mAd != null) return; // Already loaded

            mAd = ad;
            // The life listener is given the static AppActivity.mActiviyt, not mActivity.
            mAd.setRewardAdInteractionListener(new AdLifeListener(AppActivity.mActiviyt));
        }

        public void showAd() {
            if (mAd == null) return;
            mAd.showRewardVideoAd(AppActivity.mActiviyt);
            // After showing, the event listener is attached and mAd is cleared, so the next
            // handleAd call accepts a new ad.
            mAd.setAdInteractionListener(mInteractionListener);
            mAd = null;
        }

        @Override
        public void onError(int code, String message) {
            Log.e(TAG, "Callback --> onError: " + code + ", " + message);
        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            Log.e(TAG, "Callback --> onRewardVideoCached");
            handleAd(rewardVideoAd);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            Log.e(TAG, "Callback --> onRewardVideoAdLoad");
            handleAd(rewardVideoAd);
        }

        /**
         * Handles SDK events from the data map. Type 1 logs the "open_uid" entry and type 4 logs
         * "isSuccess"; other types and a null map are ignored.
         */
        private TTAdInteractionListener mInteractionListener = new TTAdInteractionListener() {

            @Override
            public void onAdEvent(int type, Map data) {
                if (data == null) return;
                switch (type) {
                    case 1: {
                        String uid = (String)data.get("open_uid");
                        Log.i(TAG, "授权成功 --> uid：" + uid);
                    }
                    break;
                    case 4: {
                        Log.i(TAG, "兑换结果：" + data.get("isSuccess"));
                    }
                    break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 激励视频播放过程回调，仅记录日志
     */
    private static class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        /**
         * Held weakly so the listener does not by itself keep the context from being
         * garbage-collected.
         */
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context activity) {
            mContextRef = new WeakReference<>(activity);
        }


        @Override
        public void onAdShow() {
            Log.d(TAG, "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "Callback --> rewardVideoAd bar click");

        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Callback --> rewardVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            Log.e(TAG, "Callback --> rewardVideoAd error");
        }


        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

        }

        @Override
        public void onSkippedVideo() {
            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");

        }
    }

    @Override
    protected void onDestroy() {
        // Only the mediation manager of an ad still held is destroyed. After a close the field is
        // null, so nothing is released here.
        super.onDestroy();
        //释放 Mediation 广告资源
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * Starts a load only when no ad is held. Playback follows from the cached callback, so while an
     * ad is held (loaded and not yet closed) this returns without doing anything.
     */
    public static void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            loadRewardVideoAd();
            return;
        }

    }
}
