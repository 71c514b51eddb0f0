/*
 * One launch check: setup runs onCreate through onResume and idleMainLooper lets the posted ad
 * load finish. Then the static activity, a held interstitial and the analytics flag are checked.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cocos.analytics.CAAgent;

import maneger.MediationInterstitialFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsActivityInitialisesAdsAndAnalytics() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertSame(activity, AppActivity.mActiviyt);
        // The interstitial that adsInit requests arrives only from an initialised ad SDK.
        assertNotNull(MediationInterstitialFullActivity.mTTFullScreenVideoAd);
        assertTrue(CAAgent.isInited());
    }
}
