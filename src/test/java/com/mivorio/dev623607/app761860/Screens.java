/*
 * Test helpers that start the app's activities through Robolectric, find long-press menu entries,
 * count loaded thumbnails and pump the main looper. startFromLauncher does not return until every
 * adapter item shows a thumbnail drawable, so tests can read the grid's children straight away.
 * The idle helpers advance the looper in 50 ms steps, and idleUntil repeats that with a wall-clock
 * limit.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app's screens as the system does and runs the main looper. */
final class Screens {
    /** Starts the activity that the manifest marks MAIN/LAUNCHER, as a phone's launcher does. */
    static Activity startFromLauncher() throws Exception {
        // setPackage keeps the resolution inside this app, even if other installed activities also
        // answer MAIN/LAUNCHER.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the intent explicit for the resolved class; setup runs the activity
        // through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(type, main.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // The launcher activity is assumed to be the grid; any other class throws
        // ClassCastException here.
        Gallery133601 grid = (Gallery133601) activity;
        // The wait only ends if every adapter item is laid out as a child, because thumbnailsShown
        // counts only attached children.
        idleUntil(() -> thumbnailsShown(grid) == grid.photoAdapter.getItemCount());
        return activity;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // Unlike startFromLauncher, this gives the looper a single 50 ms step and waits for no
        // condition.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The entry of the given group in the long-press menu that the view builds. */
    static MenuItem longPressEntry(View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        // Returns the first item of the group; null means the view added no entry for it, which
        // the tests use to check that an entry is hidden.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) return menu.getItem(i);
        }
        return null;
    }

    static int thumbnailsShown(Gallery133601 grid) {
        int shown = 0;
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++) {
            // Each child must contain R.id.thumbnail, or the next line throws
            // NullPointerException.
            ImageView thumbnail = grid.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail.getDrawable() != null) shown++;
        }
        return shown;
    }

    static void idle() {
        // Moves the paused looper's clock forward 50 ms, running every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time; the sleep gives other threads time to deliver results
        // between looper steps.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout fails the test with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
