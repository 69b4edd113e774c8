package com.mivorio.dev623607.app761860;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Ad hooks. The ad network can't be had here, so the banner is a plain stand-in view that says
 * "Ad".
 */
public final class AdHelper {
    private static final String TAG = "AdHelper";

    /**
     * Replaces the layout's children with one banner, or hides the layout when the activity turns
     * ads off.
     */
    public static void loadBanner(Activity activity, LinearLayout layout, AdConfig.AdSize size) {
        // Activities that are not a MivorioActivity always get the banner.
        if (activity instanceof MivorioActivity && !((MivorioActivity) activity).isAdEnabled()) {
            layout.setVisibility(View.GONE);
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        layout.removeAllViews();
        // The height is 50dp in pixels, so a density of 3.0 gives 150 px.
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density)));
        layout.setVisibility(View.VISIBLE);
        // Logged only when the banner is shown, never for a hidden layout.
        Analytics.logBannerAd();
    }

    /** Notes that the interstitial flow ended. */
    public static void onInterstitialDone() {
        Log.d(TAG, "interstitial done");
    }
}
