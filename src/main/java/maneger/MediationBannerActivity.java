/*
 * Loads one template banner and keeps it on screen in a static FrameLayout at the top of
 * AppActivity. Control goes from loadBannerAd to the SDK's load callback, then render, then
 * onRenderSuccess into showBanner; load and render errors are only logged. The container and the
 * current ad are static and shared by showBanner, closeBanner and the tests, and every call needs
 * AppActivity.mActiviyt set.
 */
package maneger;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Mediation banner广告: a template banner shown at the top of AppActivity.
 */
public class MediationBannerActivity extends Activity {

    // banner广告容器
    public static FrameLayout mBannerContainer;

    /**
     * The ad now in the container; closeBanner destroys it but leaves it set.
     */
    public static TTFeedAd mBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void loadBannerAd() {
        // Asks for one ad, the full screen width by 50 dp, in pixels: 50 dp at density 3 asks for
        // 150 px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.BANNER_POSITION_ID)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(AppActivity.mActiviyt), UIUtils.dp2px(AppActivity.mActiviyt, 50.0F))
                .setAdCount(1)
                .build();
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(AppActivity.mActiviyt);
        adNativeLoader.loadBannerExpressAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("2024-------banner---", i + "---" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty or null result leaves the screen as it was, without a log.
                if (list == null || list.isEmpty()) {
                    return;
                }
                final TTFeedAd ad = list.get(0);
                ad.setExpressRenderListener(new MediationExpressRenderListener() {
                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        Log.e("2024-------banner---", "onRenderFail " + i + "---" + s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        showBanner(ad, view);
                    }
                });
                // Nothing shows until render succeeds; onRenderSuccess then hands on the rendered
                // view with this ad.
                ad.render();
            }
        });
    }

    /**
     * Replaces the banner on screen with view. The container is made and attached to the top of
     * AppActivity only once.
     */
    static void showBanner(TTFeedAd ad, View view) {
        // Destroys the banner shown before, so only one banner ad is live at a time.
        closeBanner();
        if (mBannerContainer == null) {
            mBannerContainer = new FrameLayout(AppActivity.mActiviyt);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // addContentView lays the container over the game view; this gravity pins it to the
            // top, centred.
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            AppActivity.mActiviyt.addContentView(mBannerContainer, layoutParams);
        }
        // addView throws for a view that already has a parent, so it is detached first.
        UIUtils.removeFromParent(view);
        mBannerContainer.addView(view);
        mBannerAd = ad;
    }

    /**
     * Empties the banner container and destroys the banner that was in it.
     */
    public static void closeBanner() {
        // Both are null until the first showBanner, so a close before any banner does nothing.
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
}
