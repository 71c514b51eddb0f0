/*
 * Steps the launched app one second at a time, firing any sendAds call listed for that second. It
 * then pauses, stops and destroys the activity, so analytics writes what it still holds.
 */
package org.cocos2dx.javascript;

import java.util.concurrent.TimeUnit;

import maneger.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launches the app as Android would, under Robolectric, and runs it for -Dseconds seconds (120 by
 * default), the main looper and real time advancing together. -Dads=0,,2 passes sendAds(type, 0)
 * calls as the game's script would, one a second: here a banner at once and a plaque at 2 s. It
 * asserts nothing, and the test run leaves it out: mvn test -Dtest=LaunchApp -Dseconds=100 -Dads=...
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws InterruptedException {
        // Robolectric's log goes to stdout, where the ad and analytics lines appear.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        String[] ads = System.getProperty("ads", "").split(",");
        int seconds = Integer.getInteger("seconds", 120);
        for (int second = 0; second < seconds; second++) {
            // An empty entry skips its second; entries at or past the run's seconds never fire.
            if (second < ads.length && !ads[second].trim().isEmpty()) {
                AdsManager.sendAds(Integer.parseInt(ads[second].trim()), 0);
            }
            // The looper clock and real time advance together, so ad timers and the analytics
            // threads, which use real time, stay in step.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(1000);
        }
        app.pause().stop().destroy();
    }
}
