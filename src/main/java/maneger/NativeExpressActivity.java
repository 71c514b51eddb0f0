/*
 * Loads one feed ad through the ad SDK and places it in a container pinned over the bottom of the
 * game's activity, with all state in static fields. showFeedAd starts a load when no ad is held.
 * onFeedAdLoad stores the first ad and calls showFeedAd again, which then branches on whether the
 * mediation manager reports a template ad or a self-rendered one. Template ads render
 * asynchronously and are attached in onRenderSuccess; self-rendered ones are built by FeedAdUtils
 * and attached straight away. Clicks and dislike choices call closeFeedAd, which empties the
 * container and destroys the ad, so the next showFeedAd loads again.
 */
package maneger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Mediation 信息流广告的使用示例。
 */
public class NativeExpressActivity extends Activity {


    // 信息流广告容器
    public static RelativeLayout nativeContainerLayout;

    public static FrameLayout mFeedContainer;


    public static String mMediaId;

    /**
     * The held ad: the first element of a load result. closeFeedAd is the only method here that
     * sets it back to null.
     */
    public static TTFeedAd mTTFeedAd;
    public static TTAdNative.FeedAdListener mFeedAdListener;
    public static MediationExpressRenderListener mExpressAdInteractionListener;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public static TTNativeAd.AdInteractionListener mAdInteractionListener;

    public static TTAdDislike.DislikeInteractionCallback mDislikenativeCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Entered both by outside callers and by onFeedAdLoad. On the second entry mTTFeedAd is set,
     * so display proceeds. If the load result was empty or null, the field stays null and this
     * call starts another load.
     */
    public static void showFeedAd() {
        Log.e("2024-------native---","111111");
        if (mTTFeedAd == null) {
            Log.e("2024-------native---","aaaaaaaa");

            loadExpressAd();
            return ;
        }
        Log.e("2024-------native---","2222222");
        // With no mediation manager nothing is displayed, and the ad stays held.
        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        if (manager != null) {
            Log.e("2024-------native---","33333333");

            if (manager.isExpress()) {
                Log.e("2024-------native---","555555555");
                // 表示当前广告为模板广告
                mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
                // Only starts rendering. The view is attached later in onRenderSuccess of
                // mExpressAdInteractionListener.
                mTTFeedAd.render();
            } else {
                Log.e("2024-------native---","444444444444");

                // 表示当前广告为自渲染广告
                View oldView = null;
                // oldView starts as null and is passed in. A null result leaves the container
                // untouched.
                oldView=FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, AppActivity.mActiviyt, oldView, mAdInteractionListener);
                if (oldView != null) {
                    Log.e("2024-------native---","77777777777");
                    // Android's addView throws when the child already has a parent, so the view is
                    // passed to removeFromParent before it is added.
                    UIUtils.removeFromParent(oldView);
                    if (nativeContainerLayout != null) {
                        nativeContainerLayout.removeAllViews();
                    }
                    // The container is created and added to the activity content only on first
                    // use. Later shows reuse it after removeAllViews, so it holds one ad view at a
                    // time.
                    if (nativeContainerLayout == null) {
                        Log.e("2024-------native---","6666666666");
                        nativeContainerLayout = new RelativeLayout(AppActivity.mActiviyt);
                    // WRAP_CONTENT in both directions sizes the container to the ad view it holds.
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 设置布局重心在底部居中

                    AppActivity.mActiviyt.addContentView(nativeContainerLayout, layoutParams);

                    }

                    nativeContainerLayout.addView(oldView);
                }
            }
        }
    }


    /**
     * Empties the container and destroys the ad held, which is then no longer held.
     */
    public static void closeFeedAd() {
        if (nativeContainerLayout != null) {
            nativeContainerLayout.removeAllViews();
        }
        if (mTTFeedAd != null) {
            // Nulled after destroy so a later showFeedAd loads a fresh ad rather than reusing a
            // destroyed one.
            mTTFeedAd.destroy();
            mTTFeedAd = null;
        }
    }

    public static void loadExpressAd() {
        // The requested image size is the full screen width in pixels by 340 dp converted to
        // pixels. An ad count of 1 matches the use of only list.get(0).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.NativeExpress_ID)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(AppActivity.mActiviyt), UIUtils.dp2px(AppActivity.mActiviyt,  340.0F))
                .setAdCount(1)
                .build();
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(AppActivity.mActiviyt);
        // Replaces all four static listeners before each load.
        initListeners();

        if (adNativeLoader != null) {
            adNativeLoader.loadFeedAd(adSlot, mFeedAdListener);
        }
    }


    public static void initListeners(){
        mFeedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("2024-------native---","1---" + i + "---"+ s.toString());
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Log.e("2024-------native---","ok");
                if (list != null && list.size() > 0) {
                    mTTFeedAd = list.get(0);
                }
                // Called even when the list was empty, which leads to the reload path in
                // showFeedAd.
                showFeedAd();
            }
        };

        mExpressAdInteractionListener = new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                Log.e("2024-------onAdClick---","...............");
                // A click on a template ad destroys it, so it disappears after a single click.
                closeFeedAd();

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.e("2024-------native---","1111onRenderSuccess");

                if (mTTFeedAd != null) {
                    Log.e("2024-------native---","9999999999999");

                    // The view is fetched only after rendering has succeeded, then detached from
                    // any old parent before it is added to the container.
                    View adView = mTTFeedAd.getAdView();

                    UIUtils.removeFromParent(adView);
                    Log.e("2024-------native---","zzzzzzzzzzz");
                    // setDislikeCallback is called only here, so only template ads get the dislike
                    // callback.
                    mTTFeedAd.setDislikeCallback(AppActivity.mActiviyt, mDislikenativeCallback);

                    if (nativeContainerLayout != null) {
                        nativeContainerLayout.removeAllViews();
                    }

                    if (nativeContainerLayout == null) {
                        Log.e("2024-------native---","6666666666");

                        nativeContainerLayout = new RelativeLayout(AppActivity.mActiviyt);

                        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        );
                       layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 设置布局重心在底部居中

                        AppActivity.mActiviyt.addContentView(nativeContainerLayout, layoutParams);
                    }
                    nativeContainerLayout.addView(adView);
                } else {
                    Log.e("2024-------native---","...............");
                }
            }
        };


        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.e("2024-------onAdClicked---","...............");
                // Self-rendered ads are also closed and destroyed on their first click.
                closeFeedAd();

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.e("2024-------onAdCreativeClick---","...............");

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.e("2024-------onAdShow---","...............");

            }
        };

        mDislikenativeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                if (mTTFeedAd != null) {
                    // The dislike event is reported before closeFeedAd, because closeFeedAd
                    // destroys the ad and nulls the field.
                    mTTFeedAd.uploadDislikeEvent("mediation_dislike_event");
                }
                closeFeedAd();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }

        };

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the held ad when this Activity is destroyed.
        if (mTTFeedAd != null) {
            mTTFeedAd.destroy();
        }


    }
}
