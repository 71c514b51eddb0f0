// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static String appId;
    private static final TTAdManager adManager = new TTAdManager();

    /** Loads answer with onError until this has been called with an app id. */
    public static void init(Context context, String appId, String appName) {
        // Stores the id and sets nothing else up, unlike the real init; a null id leaves loads
        // failing.
        TTAdSdk.appId = appId;
    }

    static boolean isInited() {
        return appId != null;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
