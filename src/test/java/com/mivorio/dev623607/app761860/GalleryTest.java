/*
 * Robolectric tests of the photo grid and the image loading behind it. They check that each
 * thumbnail cell shows its decoded asset and that a tap opens the matching photo, that a stale
 * ThumbnailLoadTask is ignored, and how TextureLimits scales decoded bitmaps. They also cover
 * AssetImageLoader: cached, missing and uncached paths, and a load made just after its worker has
 * emptied its queue.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder of the gallery images, shared with DetailTest and GlideTest.
     */
    static final String FOLDER = "Gallery133601/gallery_761860_623607_133601/";

    /**
     * Decodes an asset at full size, so sameAs can compare it pixel by pixel with what a view
     * shows.
     */
    static Bitmap asset(String name) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name));
    }

    @Test
    public void gridShowsEachThumbnailAndATapOpensThatPhoto() throws Exception {
        Gallery133601 grid = (Gallery133601) Screens.startFromLauncher();
        assertEquals(grid.getString(R.string.Gallery133601_activity_title), grid.getTitle());
        String[] thumbnails = grid.getResources().getStringArray(R.array.Gallery133601_photo_index_files);
        // Every thumbnail has a laid-out cell, each 360 by 360 on the 1080-pixel-wide test screen.
        assertEquals(thumbnails.length, grid.recyclerView.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView cell = grid.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(360, cell.getWidth());
            assertEquals(360, cell.getHeight());
            assertTrue(asset(thumbnails[i]).sameAs(((BitmapDrawable) cell.getDrawable()).getBitmap()));
        }
        assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());

        // Tapping the third cell starts the detail screen with index 2.
        grid.recyclerView.getChildAt(2).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery133601_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void thumbnailIsSetOnlyWhileTheViewStillWaitsForIt() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable image = new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setTag("later.jpg");
        // The tag names a later path, so the earlier load is dropped; the matching load sets the
        // image and clears the tag.
        new ThumbnailLoadTask(view, "earlier.jpg").onLoaded(image);
        assertNull(view.getDrawable());
        new ThumbnailLoadTask(view, "later.jpg").onLoaded(image);
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void decodeScalesDownToKnownLimitsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // photo_1.jpg is 480x720; scale = min(200/480, 150/720) = 0.2083, giving 480*0.2083 =
            // 100 and 720*0.2083 = 150.
            TextureLimits.maxWidth = 200;
            TextureLimits.maxHeight = 150;
            Bitmap scaled = TextureLimits.decodeBitmap(context.getAssets().open(FOLDER + "photo_1.jpg"));
            assertEquals(100, scaled.getWidth());
            assertEquals(150, scaled.getHeight());
            // Zero limits mean unknown, so the decode keeps the full 480x720.
            TextureLimits.maxWidth = 0;
            TextureLimits.maxHeight = 0;
            Bitmap full = TextureLimits.decodeBitmap(context.getAssets().open(FOLDER + "photo_1.jpg"));
            assertEquals(480, full.getWidth());
            assertEquals(720, full.getHeight());
        } finally {
            // The limits are static, so they are reset for the tests that run after this one.
            TextureLimits.maxWidth = 0;
            TextureLimits.maxHeight = 0;
        }
    }

    @Test
    public void loaderAnswersCachedPathsAtOnceAndNeverCallsBackForMissingOnes() throws Exception {
        AssetImageLoader loader = AssetImageLoader.create(RuntimeEnvironment.getApplication());
        List<String> loaded = new ArrayList<>();
        // A missing asset returns null, and its callback is never added to the list.
        assertNull(loader.load(FOLDER + "missing.jpg", d -> loaded.add("missing")));
        // An uncached path returns null now and answers through the callback later.
        assertNull(loader.load(FOLDER + "thumb_1.jpg", d -> loaded.add("thumb")));
        Screens.idleUntil(() -> loaded.contains("thumb"));
        assertEquals(List.of("thumb"), loaded);
        // Once cached, the path returns its drawable directly, and the callback added for it here
        // never runs.
        BitmapDrawable cached = loader.load(FOLDER + "thumb_1.jpg", d -> loaded.add("again"));
        assertTrue(asset("thumb_1.jpg").sameAs(cached.getBitmap()));
        Screens.idle();
        assertEquals(List.of("thumb"), loaded);
    }

    @Test
    public void loadJustAfterTheWorkerFoundTheQueueEmptyIsStillAnswered() throws Exception {
        // Repeated 50 times because the gap it targets happens only with some thread timings.
        for (int round = 0; round < 50; round++) {
            AssetImageLoader loader = AssetImageLoader.create(RuntimeEnvironment.getApplication());
            List<String> loaded = new ArrayList<>();
            loader.load(FOLDER + "thumb_1.jpg", d -> loaded.add("first"));
            // Once the first answer is posted, the worker is about to find the queue empty.
            long end = System.currentTimeMillis() + 10_000;
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.onSpinWait();
            loader.load(FOLDER + "thumb_2.jpg", d -> loaded.add("second"));
            Screens.idleUntil(() -> loaded.size() == 2);
        }
    }
}
