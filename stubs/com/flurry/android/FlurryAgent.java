// Stand-in for the Flurry analytics SDK (its service can't be had here): it keeps the session, its
// properties and the events it is told, and writes each event to the log instead of sending it.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static FlurryAgentListener listener;
    private static boolean sessionActive;

    /** Each event as its name followed by its parameters, in the order they were logged. */
    public static final List<String> events = new ArrayList<>();
    public static final Map<String, String> sessionProperties = new HashMap<>();

    /** The listener that is told when a session starts. */
    public static void registerListener(FlurryAgentListener sessionListener) {
        listener = sessionListener;
    }

    /** Opens the session and tells the listener that it started. */
    public static void onStartSession(Context context) {
        sessionActive = true;
        Log.i(TAG, "session opened");
        if (listener != null) listener.onSessionStarted();
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        events.add(eventId + " " + parameters);
        Log.i(TAG, eventId + " " + parameters);
    }

    public static void addSessionProperty(String name, String value) {
        sessionProperties.put(name, value);
        Log.i(TAG, name + "=" + value);
    }
}
