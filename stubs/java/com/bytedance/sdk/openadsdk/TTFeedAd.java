// Stand-in for the ad SDK, which no registry serves: only the members the project calls, no real ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/**
 * A template ad renders into a solid box of its colour with the word AD: a click on it reaches the
 * render listener's onAdClick, a long click the dislike callback. A self-rendered ad gives its
 * title and description to a view of the app's, registered for clicks.
 */
public final class TTFeedAd implements TTNativeAd {
    private final Context context;
    private final AdSlot adSlot;
    private final int color;
    private final MediationNativeManager mediationManager;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View adView;
    private boolean destroyed;

    TTFeedAd(Context context, AdSlot adSlot, boolean express, int color) {
        this.context = context;
        this.adSlot = adSlot;
        this.color = color;
        this.mediationManager = new MediationNativeManager(express);
    }

    public void uploadDislikeEvent(String event) {
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Renders at once and never calls onAdShow, where the real SDK draws the ad's creative and
     * reports the show when it is displayed.
     */
    public void render() {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(adSlot.width, adSlot.height));
        view.setOnClickListener(v -> renderListener.onAdClick());
        view.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "dislike", false);
            }
            return true;
        });
        adView = view;
        renderListener.onRenderSuccess(view, adSlot.width, adSlot.height, true);
    }

    public View getAdView() {
        return adView;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * A fixed title and the slot's code id as description, in place of the ad's own text.
     */
    public String getTitle() {
        return "AD";
    }

    public String getDescription() {
        return adSlot.codeId;
    }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClicked(v, this));
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
