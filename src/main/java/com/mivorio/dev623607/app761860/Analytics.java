/*
 * Logs Flurry analytics events that each carry the app's package name as a parameter, and ends the
 * Flurry session using the application instance as its context.
 */
package com.mivorio.dev623607.app761860;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call first checks FlurryAgent.isSessionActive(), so when it returns false these methods
 * send nothing.
 */
public final class Analytics {
    public static void logPageView(String activityType) {
        if (FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev623607.app761860");
            // A null or empty activityType leaves the key out, so the event then holds only
            // package_name.
            if (activityType != null && !activityType.equals(""))
                params.put("activity_type", activityType);
            FlurryAgent.logEvent("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        // onEndSession needs a context, and it is taken here from
        // MivorioApplication.getInstance().
        if (FlurryAgent.isSessionActive()) FlurryAgent.onEndSession(MivorioApplication.getInstance());
    }

    public static void logBannerAd() {
        if (FlurryAgent.isSessionActive()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev623607.app761860");
            FlurryAgent.logEvent("banner_ad", params);
        }
    }
}
