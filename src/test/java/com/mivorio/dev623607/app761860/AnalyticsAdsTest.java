/*
 * Robolectric tests of analytics events, the banner and the interstitial timing. The event tests
 * launch the real screens and read the events that FlurryAgent records, newest last. The
 * interstitial tests drive a test subclass through show, handleShown and handleClosed in different
 * orders and count how many times its action runs. The audio test feeds broadcasts to the receiver
 * and checks the static pending state on InterstitialHelperBase.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdsTest {
    /**
     * The package parameter that every logged event is expected to carry.
     */
    static final String PACKAGE = "package_name=com.mivorio.dev623607.app761860";

    /**
     * back counts from the newest event: 1 is the last event and 2 the one before it.
     */
    static String last(int back) {
        return FlurryAgent.events.get(FlurryAgent.events.size() - back);
    }

    @Test
    public void gridStartOpensTheSessionAndLogsTheLaunchAndThePageView() throws Exception {
        // A launcher start logs app_launch and then the grid's page_view, so these are the last
        // two events.
        Screens.startFromLauncher();
        assertTrue(Analytics.isEnabled());
        assertEquals("com.mivorio.dev623607.app761860", FlurryAgent.sessionProperties.get("package_name"));
        assertTrue(last(2).startsWith("app_launch {") && last(2).contains(PACKAGE));
        assertTrue(last(1).startsWith("page_view {") && last(1).contains("activity_type=Photo Index"));

        // An empty activity type adds no activity_type parameter, which leaves only the package in
        // the event.
        Analytics.logPageView("");
        assertEquals("page_view {" + PACKAGE + "}", last(1));
        int logged = FlurryAgent.events.size();
        // After the session ends, logging is off, so the next page view and banner leave the event
        // count unchanged.
        Analytics.endSession();
        assertFalse(Analytics.isEnabled());
        Analytics.logPageView("Photo");
        Analytics.logBannerAd();
        assertEquals(logged, FlurryAgent.events.size());
    }

    @Test
    public void bannerShowsOnTheDetailScreenOnly() throws Exception {
        Activity grid = Screens.startFromLauncher();
        // The grid hides its ad layout instead of filling it.
        assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
        Activity detail = DetailTest.open(0).get();
        ViewGroup ad = detail.findViewById(R.id.contentAdLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
        // The detail screen logs its page view and then, from loadBanner, the banner event.
        assertTrue(last(2).contains("activity_type=Photo"));
        assertEquals("banner_ad {" + PACKAGE + "}", last(1));
    }

    /** An interstitial whose status and availability the test sets; it counts the action's runs. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * status picks the moment the action runs; available feeds both isLoaded and isAvailable;
         * runs counts the action's calls.
         */
        final int status;
        final boolean available;
        int runs;

        Interstitial(int status, boolean available) {
            this.status = status;
            this.available = available;
        }

        boolean show() {
            return showWithCallback(() -> runs++);
        }

        protected boolean isLoaded() { return available; }
        protected int getStatus() { return status; }
        protected boolean isAvailable() { return available; }
        protected void load() { }
        protected boolean shouldShow(Activity activity) { return true; }
    }

    @Test
    public void interstitialRunsItsActionOnceAtTheMomentItsStatusChooses() {
        // Each row gives a status and the expected run counts after show, then after handleShown,
        // then after handleClosed; no row goes above 1, so the action never runs twice.
        int[][] statusRunsAtOnceAfterShownAfterClosed = {
                {AdState.IMMEDIATE, 1, 1, 1}, {AdState.AFTER_REQUEST, 1, 1, 1},
                {AdState.ON_SHOWN, 0, 1, 1}, {AdState.ON_SHOWN_OR_CLOSED, 0, 1, 1}};
        for (int[] row : statusRunsAtOnceAfterShownAfterClosed) {
            Interstitial ad = new Interstitial(row[0], true);
            assertTrue(ad.show());
            assertEquals(row[1], ad.runs);
            ad.handleShown();
            assertEquals(row[2], ad.runs);
            ad.handleClosed();
            assertEquals(row[3], ad.runs);
        }
        // With ON_SHOWN_OR_CLOSED, whichever of close or show comes first runs the action, and the
        // other event does not run it again.
        Interstitial closedFirst = new Interstitial(AdState.ON_SHOWN_OR_CLOSED, true);
        closedFirst.show();
        closedFirst.handleClosed();
        closedFirst.handleShown();
        assertEquals(1, closedFirst.runs);
        // ON_SHOWN ignores a close that comes without a show, so the action stays unrun.
        Interstitial waitsForShown = new Interstitial(AdState.ON_SHOWN, true);
        waitsForShown.show();
        waitsForShown.handleClosed();
        assertEquals(0, waitsForShown.runs);

        // With no ad available, show returns false but still runs the action once at once.
        Interstitial none = new Interstitial(AdState.ON_SHOWN, false);
        assertFalse(none.show());
        assertEquals(1, none.runs);
    }

    @Test
    public void audioReceiverCapturesOnePausedBroadcastWhilePlaybackIsPending() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.pendingItem = earlier;
        InterstitialHelperBase.pendingPlayback = true;
        // A broadcast with another action and a Playing state both leave the pending item and flag
        // untouched.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.pendingPlayback);
        assertSame(earlier, InterstitialHelperBase.pendingItem);

        // The state and the item share the one extra whose name the code hides, so the item
        // that a Paused broadcast carries reads as none.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        // The first Paused broadcast clears the pending flag and takes over the item it carries,
        // which is none here.
        assertFalse(InterstitialHelperBase.pendingPlayback);
        assertNull(InterstitialHelperBase.pendingItem);
        InterstitialHelperBase.pendingItem = earlier;
        // With the flag already cleared, a second Paused broadcast no longer replaces the item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame(earlier, InterstitialHelperBase.pendingItem);
    }
}
