/*
 * Checks through the application's package manager whether any app accepts the image attach-data
 * or set-wallpaper intents, and starts the set-wallpaper intent from an activity.
 */
package com.mivorio.dev623607.app761860;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperSetter {
    /** Whether an app takes ACTION_ATTACH_DATA for images. */
    public static boolean supportsChooser() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether an app takes ACTION_SET_WALLPAPER. */
    public static boolean hasCustomHandler() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // resolveActivity returns null when no installed activity matches, which makes the answer
        // false.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void showCustomHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
