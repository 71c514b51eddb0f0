// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationRewardManager {
    /** The stand-in holds no resources for an ad, so there is nothing to release. */
    public void destroy() {
    }
}
