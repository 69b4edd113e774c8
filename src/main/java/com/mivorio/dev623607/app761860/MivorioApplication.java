/*
 * Keeps the running Application in a static field and, at start, opens the analytics session and
 * adds one to the stored launch count.
 */
package com.mivorio.dev623607.app761860;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The app itself: opens the analytics session and counts the launch when it starts.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else runs, so helpers that call getInstance see it; until then
        // getInstance returns null.
        instance = this;
        FlurryAgent.registerListener(new AnalyticsSessionListener());
        FlurryAgent.onStartSession(this);
        getSharedPreferences(SessionCounter.PREFERENCES, MODE_PRIVATE).edit()
                .putInt(SessionCounter.COUNT, SessionCounter.getCount(this) + 1).apply();
    }
}
