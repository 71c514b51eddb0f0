/*
 * The order in onCreate matters: the static activity is set before the ad code runs, and the ad
 * SDK is initialised before AdsManager.adsInit asks for ads. Analytics gets its upload URL from a
 * string resource.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.analytics.CAAgent;

import maneger.AdsManager;
import maneger.TTAdManagerHolder;

/**
 * The game's activity: it starts the ad SDK, the ad manager and analytics, and hands its
 * resume, pause and destroy on to analytics.
 */
public class AppActivity extends Activity {
    // Read by every class in maneger/ as the activity that ads load for and show on.
    public static AppActivity mActiviyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActiviyt = this;
        TTAdManagerHolder.init(this);
        AdsManager.adsInit();
        CAAgent.init(this, getString(R.string.analytics_server_url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CAAgent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause queues one view event for the session since the last resume.
        CAAgent.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Analytics destroy writes events still held in memory to the table, as EventUploaderTest
        // checks.
        CAAgent.onDestroy();
    }
}
