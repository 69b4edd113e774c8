package com.mivorio.dev623607.app761860;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call first checks com.flurry.android.a.a(), so when it returns false these methods send
 * nothing.
 */
public final class Analytics {
    public static void logPageView(String activityType) {
        if (com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev623607.app761860");
            // An empty or null activity type is left out, so the event then carries only the
            // package name.
            if (activityType != null && !activityType.equals(""))
                params.put("activity_type", activityType);
            com.flurry.android.a.a("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (com.flurry.android.a.a()) com.flurry.android.a.b();
    }

    public static void logBannerAd() {
        if (com.flurry.android.a.a()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev623607.app761860");
            com.flurry.android.a.a("banner_ad", params);
        }
    }
}
