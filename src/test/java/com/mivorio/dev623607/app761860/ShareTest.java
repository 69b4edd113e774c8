/*
 * Checks that sharing from the grid's long-press and from the detail screen's menu and long-press
 * each start a chooser wrapping ACTION_SEND. The stream in that ACTION_SEND must be a
 * FileAssetProvider URI for the photo. The provider is then queried the way another app would:
 * type, query columns, plain and typed streams, and a missing file. The read, asset and
 * assertSharesPhoto helpers are also used by WallpaperTest.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The path after this prefix is the asset path, folder plus file name, and the provider serves
     * that asset.
     */
    static final String PROVIDER = "content://com.mivorio.dev623607.app761860.provider.FileAssetProvider/";

    static byte[] read(InputStream in) throws Exception {
        // The try-with-resources block closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static byte[] asset(String name) throws Exception {
        // The bytes come straight from the assets, giving the reference that the provider's output
        // and exported files are compared against.
        return read(RuntimeEnvironment.getApplication().getAssets().open(GalleryTest.FOLDER + name));
    }

    /** Checks that the started activity is the share chooser for the photo. */
    static void assertSharesPhoto(Intent chooser, String photo) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real ACTION_SEND intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(PROVIDER + GalleryTest.FOLDER + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void gridLongPressSharesThePhotoThroughTheProvider() throws Exception {
        Gallery133601 grid = (Gallery133601) Screens.startFromLauncher();
        // Group 3 is the share entry; the child at index 1 shows photo_2, so cell positions are
        // zero-based while photo names start at 1.
        grid.onContextItemSelected(Screens.longPressEntry(grid.recyclerView.getChildAt(1), 3));
        assertSharesPhoto(shadowOf(grid).getNextStartedActivity(), "photo_2.jpg");
    }

    @Test
    public void detailSharesTheCurrentPhotoFromItsMenuAndItsLongPress() {
        // Detail position 3 shows photo_4, the same offset of one as in the grid.
        Gallery133601_Content detail = DetailTest.open(3).get();
        shadowOf(detail).clickMenuItem(R.id.share);
        assertSharesPhoto(shadowOf(detail).getNextStartedActivity(), "photo_4.jpg");
        View photo = DetailTest.page(detail, 3).findViewById(R.id.photo);
        detail.onContextItemSelected(Screens.longPressEntry(photo, 3));
        assertSharesPhoto(shadowOf(detail).getNextStartedActivity(), "photo_4.jpg");
    }

    @Test
    public void providerServesAssetsToOtherAppsAndNamesMissingOnes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = Uri.parse(PROVIDER + GalleryTest.FOLDER + "photo_4.jpg");
        byte[] bytes = asset("photo_4.jpg");
        assertEquals("image/jpeg", resolver.getType(photo));
        // With a null projection, the row carries display name, size in bytes and mime_type.
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("photo_4.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
        assertArrayEquals(bytes, read(resolver.openInputStream(photo)));
        assertArrayEquals(bytes, read(resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()));

        Uri missing = Uri.parse(PROVIDER + GalleryTest.FOLDER + "missing.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // For a file that does not exist, the row has no SIZE column at all, so getColumnIndex
            // returns a negative index.
            assertFalse(row.getColumnIndex(OpenableColumns.SIZE) >= 0);
        }
        try {
            // Opening the missing file must throw FileNotFoundException whose message is
            // unable_to_open_file formatted with the URI.
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
