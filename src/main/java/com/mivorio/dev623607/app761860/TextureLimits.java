package com.mivorio.dev623607.app761860;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * The largest bitmap that the screen's canvas can draw, as MaxTextureSizeLinearLayout records it;
 * 0 while unknown.
 */
public final class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;

    /** Decodes a bitmap, scaled down to fit the limits when they are known. */
    public static Bitmap decodeBitmap(InputStream stream) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        // A failed decode returns null; unknown limits leave the bitmap at full size.
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) return bitmap;
        // The tighter ratio wins: limits of 200x150 on a 480x720 image give min(0.417, 0.208), so
        // the result is 100x150.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) return bitmap;
        // Never below 1 px per side, since createScaledBitmap rejects a size of 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
