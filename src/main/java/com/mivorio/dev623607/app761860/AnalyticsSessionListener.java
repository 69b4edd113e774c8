/*
 * Flurry callback for a new session: it tags the session with the package name as a property, then
 * logs an app_launch event that carries the same value as a parameter.
 */
package com.mivorio.dev623607.app761860;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsSessionListener implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev623607.app761860");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev623607.app761860");
        FlurryAgent.logEvent("app_launch", params);
    }
}
