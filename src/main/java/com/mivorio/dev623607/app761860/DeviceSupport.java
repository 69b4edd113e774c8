package com.mivorio.dev623607.app761860;

import android.app.WallpaperManager;

public final class DeviceSupport {
    /** True where the device does not allow setting the wallpaper. */
    public static boolean isWallpaperDisabled() {
        // Needs MivorioApplication.onCreate to have run first; before that, getInstance returns
        // null.
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }
}
