/*
 * Robolectric tests, with native graphics, of Glide loads into ColorFilterTarget and of the bitmap
 * format Glide decodes to. Each load draws a 120-pixel square view and reads its centre pixel: a
 * filter that keeps only green removes the red there, and an identity matrix or no matrix shows it
 * again.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A Glide URI for a thumbnail asset whose centre pixel is strongly red, as the unfiltered
     * checks below require.
     */
    static final Uri RED_CIRCLE = Uri.parse("file:///android_asset/" + GalleryTest.FOLDER + "thumb_1.jpg");
    /** Keeps the green channel only. */
    static final ColorMatrix GREEN_ONLY = new ColorMatrix(new float[]{
            0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0});

    /**
     * The view is laid out at 120x120 so that Glide gets a fixed target size and the drawing has
     * known bounds.
     */
    ImageView squareView() {
        ImageView view = new ImageView(app);
        view.setLayoutParams(new FrameLayout.LayoutParams(120, 120));
        view.layout(0, 0, 120, 120);
        return view;
    }

    /**
     * Draws the view into a 120x120 bitmap and returns the pixel at its centre, (60, 60).
     */
    static int centre(ImageView view) {
        Bitmap shown = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(60, 60);
    }

    ColorFilterTarget load(ImageView view, ColorMatrix matrix) throws Exception {
        // Glide delivers asynchronously, so the helper waits until the view has a drawable.
        ColorFilterTarget target = Glide.with(app).load(RED_CIRCLE).into(new ColorFilterTarget(view, matrix));
        Screens.idleUntil(() -> view.getDrawable() != null);
        return target;
    }

    @Test
    public void colorFilterTargetShowsTheImageThroughItsMatrix() throws Exception {
        ImageView filtered = squareView();
        ColorFilterTarget target = load(filtered, GREEN_ONLY);
        // The image arrives wrapped in a SquaringDrawable sized to the 120-pixel view.
        assertTrue(filtered.getDrawable() instanceof SquaringDrawable);
        assertEquals(filtered.getWidth(), filtered.getDrawable().getIntrinsicWidth());
        // The matrix zeroes the red channel, so the centre shows almost no red.
        assertTrue(Color.red(centre(filtered)) < 20);

        // Replacing the matrix with the identity takes effect on the next draw, and the red
        // returns.
        target.setColorMatrix(new ColorMatrix());
        assertTrue(Color.red(centre(filtered)) > 180);

        ImageView plain = squareView();
        // A null matrix shows the image without any filter.
        load(plain, null);
        assertTrue(Color.red(centre(plain)) > 180);
    }

    @Test
    public void glideConfigurationDecodesToArgb8888() throws Exception {
        Bitmap[] loaded = new Bitmap[1];
        // asBitmap with a 64x64 SimpleTarget receives the decoded bitmap itself, so its config can
        // be read.
        Glide.with(app).load(RED_CIRCLE).asBitmap().into(new SimpleTarget<Bitmap>(64, 64) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                loaded[0] = resource;
            }
        });
        Screens.idleUntil(() -> loaded[0] != null);
        // With the app's Glide setup, decodes use four bytes per pixel (ARGB_8888).
        assertEquals(Bitmap.Config.ARGB_8888, loaded[0].getConfig());
    }
}
