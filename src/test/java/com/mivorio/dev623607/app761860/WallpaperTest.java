/*
 * Covers the set-as-wallpaper flow: the storage permission check, the rationale dialog, and the
 * request with code 2. On grant, the photo is copied under Pictures and inserted into the media
 * store. A chooser with ACTION_ATTACH_DATA is then started, or, when no app can take it, the
 * wallpaper is set directly and the change shows one toast. The entries are hidden when the device
 * disallows wallpapers. Inserts are read from ShadowContentResolver in the order they were made.
 */
package com.mivorio.dev623607.app761860;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The same array is used to grant the permission and to compare the permissions that were
     * requested.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric's own media store refuses the _data column that the app inserts, as Android 10
     * did; without it the resolver records the row and gives it a URI, as a media store that takes
     * file paths does.
     */
    @Before
    public void acceptFilePathsInTheMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    Gallery133601 pressWallpaperOnThirdCell() throws Exception {
        Gallery133601 grid = (Gallery133601) Screens.startFromLauncher();
        // Group 1 is the wallpaper entry; the child at index 2 shows photo_3.
        grid.onContextItemSelected(Screens.longPressEntry(grid.recyclerView.getChildAt(2), 1));
        return grid;
    }

    /** The files exported to the media store, in order. */
    List<ShadowContentResolver.InsertStatement> exports() {
        return shadowOf(app.getContentResolver()).getInsertStatements();
    }

    File exported(int index) {
        // The exported file is found through the DATA path that the app wrote into the inserted
        // row.
        return new File(exports().get(index).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void grantedWallpaperIsExportedAndOfferedToTheSetAsChooser() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery133601 grid = pressWallpaperOnThirdCell();
        File file = exported(0);
        assertEquals("wallpaper.jpg", file.getName());
        // The file sits one folder below the public Pictures directory, not directly inside it.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile().getParentFile());
        try (FileInputStream in = new FileInputStream(file)) {
            assertArrayEquals(ShareTest.asset("photo_3.jpg"), ShareTest.read(in));
        }
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(grid.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The insert targets the external images table, and the ATTACH_DATA intent points at a row
        // beneath that URI.
        assertEquals(exports().get(0).getUri(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void detailSetsTheCurrentPhotoFromItsMenuAndItsLongPress() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery133601_Content detail = DetailTest.open(1).get();
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        // Exports the same photo a second time, this time from the page's long-press.
        detail.onContextItemSelected(Screens.longPressEntry(DetailTest.page(detail, 1).findViewById(R.id.photo), 1));
        // The second export gets the next name, wallpaper1.jpg, while the first holds photo_2's
        // bytes.
        assertEquals("wallpaper1.jpg", exported(1).getName());
        try (FileInputStream in = new FileInputStream(exported(0))) {
            assertArrayEquals(ShareTest.asset("photo_2.jpg"), ShareTest.read(in));
        }
        // Each of the two exports starts its own chooser, and they are consumed in order.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void deniedPermissionLeavesTheWallpaperAlone() throws Exception {
        Gallery133601 grid = pressWallpaperOnThirdCell();
        assertArrayEquals(STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request as a started activity; consuming it here lets
        // the later check expect nothing further.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(grid).getNextStartedActivity().getAction());
        // A denial with request code 2 must start nothing and export nothing.
        grid.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertTrue(exports().isEmpty());
    }

    @Test
    public void rationaleDialogAsksAndEachGrantExportsUnderANewName() throws Exception {
        // With a rationale due, the app shows the dialog first and asks for the permission only
        // after the positive button.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Gallery133601 grid = pressWallpaperOnThirdCell();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(grid).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the click before the request is checked.
        Screens.idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

        // Each granted result starts a new export, so two grants give wallpaper.jpg and then
        // wallpaper1.jpg.
        grid.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        grid.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("wallpaper.jpg", exported(0).getName());
        assertEquals("wallpaper1.jpg", exported(1).getName());
    }

    @Test
    public void withoutAChooserAppThePhotoIsSetDirectlyAndTheChangeToastsOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an intent that no activity resolves fail, which
        // leads the app to set the wallpaper through WallpaperManager instead.
        shadowOf(app).checkActivities(true);
        Gallery133601 grid = pressWallpaperOnThirdCell();
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must produce only one toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceThatDisallowsWallpaperOffersNoWallpaperEntry() throws Exception {
        // With wallpapers disallowed, neither the grid's long-press nor the detail screen's menu
        // or long-press offers the entry.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery133601 grid = (Gallery133601) Screens.startFromLauncher();
        assertNull(Screens.longPressEntry(grid.recyclerView.getChildAt(0), 1));
        Gallery133601_Content detail = DetailTest.open(0).get();
        RoboMenu menu = new RoboMenu(detail);
        // The options menu is built into a RoboMenu directly so that its items can be searched.
        detail.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNull(Screens.longPressEntry(DetailTest.page(detail, 0).findViewById(R.id.photo), 1));
    }
}
