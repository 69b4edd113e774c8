/*
 * Starts the given intent from the given activity, with nothing added.
 */
package com.mivorio.dev623607.app761860;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
