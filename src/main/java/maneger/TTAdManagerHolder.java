/*
 * init must run once before get is used: it starts TTAdSdk with the media id and name from
 * Constant, and get returns its manager.
 */
package maneger;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once at start and hands out its TTAdManager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context, Constant.your_media_id, Constant.your_media_name);
    }
}
