package com.mivorio.dev623607.app761860;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperSetter {
    /** Whether an app takes ACTION_ATTACH_DATA for images. */
    public static boolean supportsChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    /** Whether an app takes ACTION_SET_WALLPAPER. */
    public static boolean hasCustomHandler() {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void showCustomHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
