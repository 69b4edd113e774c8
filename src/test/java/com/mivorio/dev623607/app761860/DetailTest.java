/*
 * Robolectric tests of the detail screen. Helpers open it at a given index and fetch the view of
 * any page through the pager adapter. The tests cover the first page shown, the caption toggle
 * across the pages that exist, pages made later and a recreation, out-of-range page callbacks, and
 * the theme each screen picks.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Starts the detail screen with the index_position extra that chooses its first page.
     */
    static ActivityController<Gallery133601_Content> open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery133601_Content.class)
                .putExtra("index_position", index);
        return Screens.start(Gallery133601_Content.class, intent);
    }

    /**
     * instantiateItem returns the fragment for that position, building it if needed, so any page's
     * view can be read, not only the current one.
     */
    static View page(Gallery133601_Content detail, int index) {
        return ((PhotoViewerFragment) detail.pagerAdapter.instantiateItem(detail.pager, index)).getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheGivenPhotoAndKeepsHiddenCaptionsAcrossARotation() throws Exception {
        ActivityController<Gallery133601_Content> controller = open(2);
        Gallery133601_Content detail = controller.get();
        String[] titles = detail.getResources().getStringArray(R.array.Gallery133601_photo_titles);
        String[] captions = detail.getResources().getStringArray(R.array.Gallery133601_photo_captions);
        assertEquals(detail.getString(R.string.Gallery133601_activity_title), detail.getTitle());
        assertEquals(2, detail.pager.getCurrentItem());
        View page = page(detail, 2);
        assertEquals(titles[2], text(page, R.id.title));
        assertEquals(captions[2], text(page, R.id.caption));
        ImageView photo = page.findViewById(R.id.photo);
        // The photo loads asynchronously, so the test waits; index 2 maps to photo_3.jpg because
        // the file names start at 1.
        Screens.idleUntil(() -> photo.getDrawable() != null);
        assertTrue(GalleryTest.asset("photo_3.jpg").sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));

        // The menu toggle hides captions on the current page and on page 1, which the pager
        // already built.
        shadowOf(detail).clickMenuItem(R.id.captions);
        View caption = page.findViewById(R.id.caption);
        assertEquals(View.INVISIBLE, caption.getVisibility());
        assertEquals(View.INVISIBLE, page(detail, 1).findViewById(R.id.caption).getVisibility());

        // Page 4 is built after the toggle and still starts hidden, because the setting is carried
        // into new pages.
        detail.pager.setCurrentItem(4, false);
        Screens.idle();
        assertEquals(titles[4], text(page(detail, 4), R.id.title));
        assertEquals(View.INVISIBLE, page(detail, 4).findViewById(R.id.caption).getVisibility());

        // After recreation, the pager position and the hidden caption both come back from saved
        // state and fragment arguments.
        controller.recreate();
        Screens.idle();
        detail = controller.get();
        assertEquals(4, detail.pager.getCurrentItem());
        assertEquals(captions[4], text(page(detail, 4), R.id.caption));
        assertEquals(View.INVISIBLE, page(detail, 4).findViewById(R.id.caption).getVisibility());

        // Toggling again shows the caption on the restored page.
        shadowOf(detail).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(detail, 4).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void pageUpdatesOutsideTheRangeAreIgnored() {
        Gallery133601_Content detail = open(5).get();
        // A scroll report at index 5 and a selection of -1 must both leave the pager on page 5.
        detail.onPageScrolled(5, 0f, 0);
        detail.onPageSelected(-1);
        assertEquals(5, detail.pager.getCurrentItem());
    }

    @Test
    public void detailScreensGetThePinnedThemeAndTheGridTheAppTheme() {
        // The detail screen reports the pinned detail theme, and the grid reports AppTheme.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, open(0).get().getThemeResId());
        Gallery133601 grid = Screens.start(Gallery133601.class, new Intent()).get();
        assertEquals(R.style.AppTheme, grid.getThemeResId());
    }
}
