/*
 * Launches AppActivity under Robolectric and drives the ads as the game script would, through
 * AdsManager.sendAds, then reads the static containers and ads that the maneger classes leave.
 * Time is the main looper's clock: idle advances it and runs ad timers and load callbacks. A
 * full-screen or reward ad counts as shown by its log line under the TTAdSdk tag. All ad state is
 * static, so startApp resets it before building a fresh activity. The cases cover the timed
 * schedule, banner replace and close, plaque counting, interstitial and reward reloads, the
 * five-star intent and both native kinds.
 */
package maneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private AppActivity activity;

    @Before
    public void startApp() {
        // The ad state is static: each test starts it as a new process would.
        AdsManager.newchap = true;
        AdsManager.isshowIns = 0;
        AdsManager.ishownativ = true;
        NativeExpressActivity.nativeContainerLayout = null;
        NativeExpressActivity.mTTFeedAd = null;
        MediationBannerActivity.mBannerContainer = null;
        MediationBannerActivity.mBannerAd = null;
        // Native ads are template ads unless a test turns on self-rendered feed ads.
        TTAdNative.selfRenderedFeedAds = false;
        // setup runs onCreate through onResume, so adsInit starts its timers at this clock time.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Lets the first interstitial load before any test starts.
        idle(100);
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * sendAds takes the type as its ordinal; the 200 ms idle lets loads and renders finish.
     */
    private static void send(AdsManager.ADS_TYPE type) {
        AdsManager.sendAds(type.ordinal(), 0);
        idle(200);
    }

    /**
     * Counts TTAdSdk log lines whose message equals what exactly.
     */
    private static int shown(String what) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdSdk")) {
            if (item.msg.equals(what)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads the FrameLayout params the container was added with.
     */
    private static int gravity(View container) {
        return ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity;
    }

    /**
     * Times count from setup plus its 100 ms idle. There is no banner at 60.0 s, one by 60.2 s and
     * a native by 90.2 s; by 111.3 s a new banner has destroyed the first.
     */
    @Test
    public void timedAdsFollowStart() {
        assertNotNull(MediationInterstitialFullActivity.mTTFullScreenVideoAd);
        idle(59900);
        assertNull(MediationBannerActivity.mBannerContainer);
        idle(200);
        assertEquals(1, MediationBannerActivity.mBannerContainer.getChildCount());
        TTFeedAd firstBanner = MediationBannerActivity.mBannerAd;
        assertNull(NativeExpressActivity.nativeContainerLayout);
        idle(30000);
        assertEquals(1, NativeExpressActivity.nativeContainerLayout.getChildCount());
        idle(21100);
        assertTrue(firstBanner.isDestroyed());
        assertNotSame(firstBanner, MediationBannerActivity.mBannerAd);
    }

    /**
     * The banner container sits directly in android.R.id.content at top gravity. A second open
     * keeps one child and destroys the first ad, and close empties the container and destroys the
     * last ad.
     */
    @Test
    public void bannerShowsAtTopReplacesTheLastAndCloses() {
        send(AdsManager.ADS_TYPE.ADS_OPEN_BANNER);
        FrameLayout container = MediationBannerActivity.mBannerContainer;
        TTFeedAd first = MediationBannerActivity.mBannerAd;
        assertEquals(1, container.getChildCount());
        assertEquals(Gravity.TOP, gravity(container) & Gravity.VERTICAL_GRAVITY_MASK);
        assertSame(activity.findViewById(android.R.id.content), container.getParent());

        send(AdsManager.ADS_TYPE.ADS_OPEN_BANNER);
        assertEquals(1, container.getChildCount());
        assertTrue(first.isDestroyed());
        assertFalse(MediationBannerActivity.mBannerAd.isDestroyed());

        send(AdsManager.ADS_TYPE.ADS_CLOSE_BANNER);
        assertEquals(0, container.getChildCount());
        assertTrue(MediationBannerActivity.mBannerAd.isDestroyed());

        // The two opens keep one reload chain: one reload in the next 51.1 s.
        int opened = ShadowLog.getLogsForTag("oppenBanner").size();
        // If each open started its own reload chain, this window would log two.
        idle(51100);
        assertEquals(opened + 1, ShadowLog.getLogsForTag("oppenBanner").size());
    }

    /**
     * The first plaque only clears newchap. The second shows a native, and the next three reuse it
     * because it is under 20 s old. The sixth, the fifth counted, shows the interstitial, and past
     * 20 s a plaque brings a new native.
     */
    @Test
    public void plaqueSkipsFirstCallShowsInterstitialEveryFifthAndNativeOncePer20s() {
        send(AdsManager.ADS_TYPE.ADS_PLAQUE);
        assertFalse(AdsManager.newchap);
        // The first call is not counted toward the interstitial.
        assertEquals(0, AdsManager.isshowIns);
        assertNull(NativeExpressActivity.mTTFeedAd);

        send(AdsManager.ADS_TYPE.ADS_PLAQUE);
        TTFeedAd nativeAd = NativeExpressActivity.mTTFeedAd;
        assertEquals(1, NativeExpressActivity.nativeContainerLayout.getChildCount());
        send(AdsManager.ADS_TYPE.ADS_PLAQUE);
        send(AdsManager.ADS_TYPE.ADS_PLAQUE);
        send(AdsManager.ADS_TYPE.ADS_PLAQUE);
        assertSame(nativeAd, NativeExpressActivity.mTTFeedAd);
        assertEquals(0, shown("full-screen video shown"));

        TTFullScreenVideoAd held = MediationInterstitialFullActivity.mTTFullScreenVideoAd;
        send(AdsManager.ADS_TYPE.ADS_PLAQUE);
        assertEquals(1, shown("full-screen video shown"));
        // Closing the interstitial loaded the next one.
        assertNotSame(held, MediationInterstitialFullActivity.mTTFullScreenVideoAd);

        // Over 20 s after that native was shown, so the next plaque loads another.
        idle(20000);
        send(AdsManager.ADS_TYPE.ADS_PLAQUE);
        assertNotSame(nativeAd, NativeExpressActivity.mTTFeedAd);
    }

    @Test
    public void interstitialWithNoneHeldOnlyLoadsAndIsShownOnce() {
        // Drops the ad startApp loaded, to take the load-only path.
        MediationInterstitialFullActivity.mTTFullScreenVideoAd = null;
        MediationInterstitialFullActivity.showInterstitialFullAd();
        idle(100);
        assertEquals(0, shown("full-screen video shown"));
        assertNotNull(MediationInterstitialFullActivity.mTTFullScreenVideoAd);

        // A second show before the reload arrives loads instead of reusing the spent ad.
        MediationInterstitialFullActivity.showInterstitialFullAd();
        MediationInterstitialFullActivity.showInterstitialFullAd();
        assertEquals(1, shown("full-screen video shown"));
        idle(100);
        assertNotNull(MediationInterstitialFullActivity.mTTFullScreenVideoAd);
    }

    /**
     * Each show plays a fresh reward video: one from send, and another from a direct show after
     * 100 ms.
     */
    @Test
    public void rewardVideoPlaysOnceCachedAndAgainOnTheNextShow() {
        send(AdsManager.ADS_TYPE.ADS_VIDEO);
        assertEquals(1, shown("reward video shown"));
        MediationRewardActivity.showRewardVideoAd();
        idle(100);
        assertEquals(2, shown("reward video shown"));
    }

    /**
     * Only the intent's action, scheme and host are checked, not the package it names.
     */
    @Test
    public void fiveStarOpensTheStorePage() {
        send(AdsManager.ADS_TYPE.ADS_FIVESTAR);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market", intent.getData().getScheme());
        assertEquals("details", intent.getData().getHost());
    }

    /**
     * A template native sits at the bottom and renders here as a TextView reading AD. A click
     * empties the container and destroys the ad. A long click, the dislike path, does the same to
     * the fresh ad the next show loads.
     */
    @Test
    public void templateNativeShowsAtBottomAndLeavesOnClickOrDislike() {
        send(AdsManager.ADS_TYPE.ADS_NATIVE);
        ViewGroup container = NativeExpressActivity.nativeContainerLayout;
        assertEquals(Gravity.BOTTOM, gravity(container) & Gravity.VERTICAL_GRAVITY_MASK);
        View adView = container.getChildAt(0);
        assertEquals("AD", ((TextView) adView).getText().toString());
        TTFeedAd clicked = NativeExpressActivity.mTTFeedAd;
        adView.performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(clicked.isDestroyed());

        // The next show loads a fresh ad instead of rendering the destroyed one.
        NativeExpressActivity.showFeedAd();
        idle(100);
        assertEquals(1, container.getChildCount());
        TTFeedAd disliked = NativeExpressActivity.mTTFeedAd;
        assertFalse(disliked.isDestroyed());
        container.getChildAt(0).performLongClick();
        assertEquals(0, container.getChildCount());
        assertTrue(disliked.isDestroyed());
    }

    /**
     * With self-rendered ads the view is FeedAdUtils' LinearLayout, title first, and a click
     * removes and destroys it as for a template ad.
     */
    @Test
    public void selfRenderedNativeShowsTitleAndLeavesOnClick() {
        TTAdNative.selfRenderedFeedAds = true;
        send(AdsManager.ADS_TYPE.ADS_NATIVE);
        ViewGroup container = NativeExpressActivity.nativeContainerLayout;
        LinearLayout adView = (LinearLayout) container.getChildAt(0);
        assertEquals("AD", ((TextView) adView.getChildAt(0)).getText().toString());
        TTFeedAd clicked = NativeExpressActivity.mTTFeedAd;
        adView.performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(clicked.isDestroyed());
    }

    /**
     * Close empties the bottom container and destroys the shown ad.
     */
    @Test
    public void closeNativeEmptiesContainerAndDestroysAd() {
        send(AdsManager.ADS_TYPE.ADS_NATIVE);
        TTFeedAd shownAd = NativeExpressActivity.mTTFeedAd;
        send(AdsManager.ADS_TYPE.ADS_CLOSE_NATIVE);
        assertEquals(0, NativeExpressActivity.nativeContainerLayout.getChildCount());
        assertTrue(shownAd.isDestroyed());
    }
}
