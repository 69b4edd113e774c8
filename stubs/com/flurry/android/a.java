// Stand-in for the analytics service (its server can't be had here): it keeps what it is told and
// writes each event to the log instead of sending it.
package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    private static final String TAG = "Analytics";
    private static boolean sessionOpen;

    /** Each event as its name followed by its parameters, in the order they were logged. */
    public static final List<String> events = new ArrayList<>();
    public static final Map<String, String> values = new HashMap<>();

    /** Opens the session and tells the listener that it started. */
    public static void a(b listener) {
        sessionOpen = true;
        Log.i(TAG, "session opened");
        if (listener != null) listener.a();
    }

    /** Whether a session is open. */
    public static boolean a() {
        return sessionOpen;
    }

    /** Ends the session. */
    public static void b() {
        sessionOpen = false;
        Log.i(TAG, "session ended");
    }

    public static void a(String event, Map<String, String> params) {
        events.add(event + " " + params);
        Log.i(TAG, event + " " + params);
    }

    public static void a(String name, String value) {
        values.put(name, value);
        Log.i(TAG, name + "=" + value);
    }
}
