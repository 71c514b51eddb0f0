// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationNativeManager {
    private final boolean express;

    public MediationNativeManager(boolean express) {
        this.express = express;
    }

    /** True for a template ad, false for a self-rendered one. */
    public boolean isExpress() {
        return express;
    }
}
