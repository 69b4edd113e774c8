/*
 * A LinearLayout that, on its first hardware-accelerated draw, records the canvas's maximum bitmap
 * width and height in TextureLimits and then stops drawing itself.
 */
package com.mivorio.dev623607.app761860;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A LinearLayout normally skips onDraw, so this is needed for the measurement below to run
        // at all.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getMaximumBitmapWidth and getMaximumBitmapHeight exist from API 14, and only a hardware
        // canvas reports the GPU texture limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Turns drawing off after the first onDraw, whether or not a limit was recorded, so later
        // frames skip this work.
        setWillNotDraw(true);
    }
}
