// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTAdInteractionListener {
    void onAdEvent(int type, Map data);
}
