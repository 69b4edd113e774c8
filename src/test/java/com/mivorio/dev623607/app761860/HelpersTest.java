/*
 * Exercises small helpers under Robolectric: the colour helpers, the bit test, the layout that
 * reads texture limits from the canvas it draws on, and the animation starter. Each test stands
 * alone. The layout test is the exception, because it writes the static fields of TextureLimits
 * and puts them back to zero in a finally block so that later tests start from zero.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void darkenLowersTheValueAndIsDarkSplitsAt130() {
        // Each channel ends at four fifths of its input: 200, 100 and 50 become 160, 80 and 40.
        assertEquals(Color.rgb(160, 80, 40), ColorUtils.darken(Color.rgb(200, 100, 50)));
        // Greys of 129 and 130 sit on either side of the cut, so anything below 130 counts as
        // dark.
        assertTrue(ColorUtils.isDark(Color.rgb(129, 129, 129)));
        assertFalse(ColorUtils.isDark(Color.rgb(130, 130, 130)));
        // Pure blue counts as dark but pure green does not, so the brightness that isDark compares
        // weights green above blue.
        assertTrue(ColorUtils.isDark(Color.rgb(0, 0, 255)));
        assertFalse(ColorUtils.isDark(Color.rgb(0, 255, 0)));
    }

    @Test
    public void deltaE2000MatchesPublishedTestPairs() {
        // L, a, b of both colours and the published difference (Sharma, Wu and Dalal, 2005).
        double[][] pairs = {
                {50, 2.6772, -79.7751, 50, 0, -82.7485, 2.0425},
                {50, 0, 0, 50, -1, 2, 2.3669},
                {50, 2.49, -0.001, 50, -2.49, 0.0009, 7.1792},
                {50, 2.49, -0.001, 50, -2.49, 0.0011, 7.2195},
                {50, 2.5, 0, 56, -27, -3, 31.9030},
                {50, 2.5, 0, 73, 25, -18, 27.1492},
                {60.2574, -34.0099, 36.2677, 60.4626, -34.1751, 39.4387, 1.2644}};
        for (double[] p : pairs) {
            double[] lab1 = {p[0], p[1], p[2]};
            double[] lab2 = {p[3], p[4], p[5]};
            // Each pair is checked in both argument orders, so the result must be symmetric; the
            // 1e-4 tolerance matches the four decimals of the expected values.
            assertEquals(p[6], ColorUtils.deltaE2000(lab1, lab2), 1e-4);
            assertEquals(p[6], ColorUtils.deltaE2000(lab2, lab1), 1e-4);
        }
    }

    @Test
    public void bit3IsTheMask8() {
        // Twelve and eight contain the value 8, while four and seven do not, so bit 3 is counted
        // from zero.
        assertTrue(Bits.isBit3Set(12));
        assertTrue(Bits.isBit3Set(8));
        assertFalse(Bits.isBit3Set(4));
        assertFalse(Bits.isBit3Set(7));
    }

    @Test
    public void layoutRecordsLimitsFromAnAcceleratedCanvasAndDrawsOnce() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        try {
            // A plain bitmap canvas is not hardware accelerated, so one draw turns drawing off and
            // records no limit, leaving maxWidth at 0.
            assertFalse(layout.willNotDraw());
            layout.onDraw(new Canvas(bitmap));
            assertTrue(layout.willNotDraw());
            assertEquals(0, TextureLimits.maxWidth);

            // The test calls onDraw directly even though willNotDraw is now true; this canvas
            // reports acceleration and a 4096 by 2048 limit, which the layout copies.
            layout.onDraw(new Canvas(bitmap) {
                public boolean isHardwareAccelerated() { return true; }
                public int getMaximumBitmapWidth() { return 4096; }
                public int getMaximumBitmapHeight() { return 2048; }
            });
            assertEquals(4096, TextureLimits.maxWidth);
            assertEquals(2048, TextureLimits.maxHeight);
        } finally {
            // Resets the shared statics so that other tests see no recorded limit.
            TextureLimits.maxWidth = 0;
            TextureLimits.maxHeight = 0;
        }
    }

    @Test
    public void animationStartsOnVisibleAndInvisibleViewsOnly() {
        int[] visibilities = {View.VISIBLE, View.INVISIBLE, View.GONE};
        for (int visibility : visibilities) {
            View view = new View(RuntimeEnvironment.getApplication());
            view.setVisibility(visibility);
            Animation fade = new AlphaAnimation(0f, 1f);
            new AnimationStarter(view, fade).run();
            // Only GONE skips the animation; an INVISIBLE view still gets it.
            if (visibility == View.GONE) assertNull(view.getAnimation());
            else assertSame(fade, view.getAnimation());
        }
    }
}
