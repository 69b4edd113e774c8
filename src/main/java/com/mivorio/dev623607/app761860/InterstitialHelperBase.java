/*
 * Base for an interstitial helper that runs a caller's action at the point chosen by getStatus().
 * That point can be at once, when nothing can be shown, after the request, when the interstitial
 * is shown, or when it is shown or closed. Subclasses supply loading, availability and status, and
 * call handleShown and handleClosed from their display callbacks; each of these paths reports to
 * AdHelper.onInterstitialDone. Static fields hold playback state that the nested broadcast
 * receiver updates.
 */
package com.mivorio.dev623607.app761860;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioServiceReceiver serviceReceiver;

    static boolean pendingPlayback;
    static AudioItem pendingItem;

    protected abstract boolean isLoaded();
    protected abstract int getStatus();
    protected abstract boolean isAvailable();
    protected abstract void load();
    protected abstract boolean shouldShow(final Activity activity);

    static Context appContext;

    boolean enabled = true;

    private Runnable pendingAction;

    /**
     * Runs the stored action and then clears it, so an action runs at most once; a new
     * showWithCallback call replaces any action that has not run yet.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Stores the action and returns whether isAvailable reports something to present. Because
     * runPendingAction clears the action, it still runs only once when both the IMMEDIATE check
     * and the second check match. If neither check matches, the action waits for handleShown or
     * handleClosed.
     */
    public final boolean showWithCallback(final Runnable action) {
        pendingAction = action;

        if (getStatus() == AdState.IMMEDIATE) {
            runPendingAction();

            AdHelper.onInterstitialDone();
        }

        final boolean presenting = isAvailable();
        if (!presenting || getStatus() == AdState.AFTER_REQUEST) {
            runPendingAction();

            AdHelper.onInterstitialDone();
        }

        return presenting;
    }

    protected void onDismissed() {
    }

    protected final void handleShown() {
        // The action runs here only for ON_SHOWN or ON_SHOWN_OR_CLOSED. Done is reported whatever
        // the status is.
        if (getStatus() == AdState.ON_SHOWN || getStatus() == AdState.ON_SHOWN_OR_CLOSED) {
            runPendingAction();
        }

        AdHelper.onInterstitialDone();
    }

    protected final void handleClosed() {
        // For ON_SHOWN_OR_CLOSED, if handleShown already ran the action, this finds nothing left
        // to run.
        if (getStatus() == AdState.ON_SHOWN_OR_CLOSED) {
            runPendingAction();
        }

        AdHelper.onInterstitialDone();
    }

    /**
     * For a matching action carrying a Paused state while playback is pending, stores the
     * parcelable item and lowers the pending flag; other states are ignored. valueOf throws when
     * the extra names no PlaybackState constant.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if ("".equals(action)) {
                    switch (PlayerStates.PlaybackState.valueOf(intent.getStringExtra(""))) {
                        case Paused:
                            if (pendingPlayback) {
                                pendingItem = intent.getParcelableExtra("");
                                pendingPlayback = false;
                            }
                            break;
                    }
                }
            }
        }
    }
}
