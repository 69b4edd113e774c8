// Stand-in for the Flurry analytics SDK's session listener (the service can't be had here).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
