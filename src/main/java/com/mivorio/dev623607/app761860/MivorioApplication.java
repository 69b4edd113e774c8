package com.mivorio.dev623607.app761860;

import android.app.Application;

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
        instance = this;
        com.flurry.android.a.a(new Analytics$1());
        getSharedPreferences(SessionCounter.PREFERENCES, MODE_PRIVATE).edit()
                .putInt(SessionCounter.COUNT, SessionCounter.getCount(this) + 1).apply();
    }
}
