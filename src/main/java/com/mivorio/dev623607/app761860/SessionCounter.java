package com.mivorio.dev623607.app761860;

import android.content.Context;

/**
 * The app's launch count, kept in SharedPreferences; MivorioApplication adds one at each start.
 */
public final class SessionCounter {
    static final String PREFERENCES = "session";
    static final String COUNT = "launch_count";

    public static int getCount(Context context) {
        // Returns 0 until the first start has been counted.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(COUNT, 0);
    }
}
