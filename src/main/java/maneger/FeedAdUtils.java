/*
 * Fills one vertical LinearLayout with a black title and a dark grey description of a TTFeedAd. It
 * then registers that layout with the ad, so a tap anywhere on it goes to the listener.
 */
package maneger;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Builds the view of a self-rendered feed ad.
 */
public class FeedAdUtils {

    /**
     * The ad's title and description, in convertView when it is not null, else in a new view.
     * The view is registered with the ad, so its clicks reach listener.
     */
    public static View getFeedAdFromFeedInfo(TTFeedAd ad, Activity activity, View convertView, TTNativeAd.AdInteractionListener listener) {
        LinearLayout layout;
        // A null or non-LinearLayout convertView is dropped for a new layout; a reused one keeps
        // its own orientation and background.
        if (convertView instanceof LinearLayout) {
            layout = (LinearLayout) convertView;
            // Old children go first, so a recycled layout holds only this ad's two texts.
            layout.removeAllViews();
        } else {
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
        }
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        TextView description = new TextView(activity);
        description.setText(ad.getDescription());
        description.setTextColor(Color.DKGRAY);
        layout.addView(description);
        // Called after both texts are added; AdsManagerTest finds the title at child 0.
        ad.registerViewForInteraction(layout, listener);
        return layout;
    }
}
