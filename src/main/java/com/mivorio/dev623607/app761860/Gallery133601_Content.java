/*
 * Shows the gallery's bundled photos in a swipeable pager. Each page is a fragment built from
 * three parallel string-array resources (file names, titles, captions) and loaded from the app's
 * assets. One caption-visibility flag is shared by every page: it is passed into each new
 * fragment, pushed to live fragments on scroll, on selection and on the menu toggle, and kept
 * across recreation in the saved state. Set-as-wallpaper always goes through a storage-permission
 * check first. It then either streams the asset straight into WallpaperManager, or copies it to
 * public Pictures storage, registers it with the media store and offers a chooser. Sharing sends a
 * content URI built from the asset path, and a wallpaper-changed receiver registered in onCreate
 * and unregistered in onDestroy reports success for a pending direct set.
 */
package com.mivorio.dev623607.app761860;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail screen that pages through the gallery's bundled photos and offers set-as-wallpaper, share
 * and a caption toggle. It is its own page-change listener, so pager callbacks arrive through the
 * listener methods at the end.
 */
public class Gallery133601_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    // Photo view pager
    PhotoViewPager pager;

    // Pager adapter
    PhotoPagerAdapter pagerAdapter;
    /**
     * Adapter whose page count is the length of the photo file array. It keeps one weak reference
     * per position to the fragment it last handed out, so the activity can reach live pages for
     * caption changes without holding destroyed pages in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        // Fragments currently being held by the view pager
        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<>();

        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            final Resources r = getResources();
            return r.getStringArray(R.array.Gallery133601_photo_files).length;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            super.destroyItem(container, position, object);

            // After the base class drops the page, the reference is cleared so lookups for this
            // position yield null; the map entry itself stays in place.
            final WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // FragmentStatePagerAdapter returns the fragment it already holds for the position or
            // builds one through getItem. Either way the reference below is refreshed, which
            // matters because updateFragmentState calls this method directly to fetch a page.
            final Object res = super.instantiateItem(container, position);
            if (res != null) {
                final PhotoViewerFragment item = (PhotoViewerFragment)res;

                // Clearing the old reference before replacing it makes any copy of that
                // WeakReference object see null instead of a stale fragment.
                final WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<>(item));
            }

            return res;
        }

        /**
         * Builds the page for a position from the same folder that getPhotoPath uses, e.g. file
         * "a.jpg" becomes "Gallery133601/gallery_761860_623607_133601/a.jpg". It passes the
         * current captionsShown, so a newly created page starts in the current caption state, and
         * it returns null when resources are unavailable.
         */
        @Override
        public final Fragment getItem(final int position) {
            Fragment res = null;

            final Resources r = getResources();
            if (r != null) {
                final String[] photoFiles = r.getStringArray(R.array.Gallery133601_photo_files);
                final String[] photoTitles = r.getStringArray(R.array.Gallery133601_photo_titles);
                final String[] photoCaptions = r.getStringArray(R.array.Gallery133601_photo_captions);
                // Titles and captions are indexed by the same position as files, so both arrays
                // must be at least as long as the file array or this throws
                // ArrayIndexOutOfBoundsException.
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    final String folder = "Gallery133601/gallery_761860_623607_133601";
                    final String fileName = folder + "/" + photoFiles[position];
                    res = PhotoViewerFragment.newInstance(fileName, photoTitles[position], photoCaptions[position], captionsShown, imageLoader);
                }
            }

            return res;
        }
    }

    // Index of current photo
    int lastPosition = -1;

    // Set to true to honor requests to start at the link's
    // index
    private boolean honorIntentIndex = true;

    // Whether activity is allowing Set As Wallpaper
    private boolean wallpaperEnabled = !DeviceSupport.isWallpaperDisabled();

    // Whether activity is allowing Share
    private boolean shareEnabled = true;

    // Captions enabled
    private boolean captionsDefault = true;

    /**
     * Static, so it is shared by every instance of this screen; only isInterstitialEnabled
     * consults it.
     */
    private static MivorioActivity.FeatureFlags featureHelper = new MivorioActivity.FeatureFlags();

    // Set to true while a wallpaper request is pending
    private boolean wallpaperPending = false;

    // Request code to use with permissions requests
    private int permissionRequestCode;

    // Whether captions are shown
    private boolean captionsShown = captionsDefault;

    /**
     * Stays null until onCreate creates it. getItem hands it to every fragment, so the adapter is
     * attached to the pager only after this is set.
     */
    private AssetImageLoader imageLoader = null;

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery133601_activity_title);
    }

    /**
     * Whether an interstitial is allowed here depends on the feature flag looked up under the key
     * "none".
     */
    @Override
    protected final boolean isInterstitialEnabled() {
        return featureHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts, e.g. UnpinnedNoImage
     * becomes PinnedNoImage; any other theme from the base class is returned unchanged.
     */
    @Override
    public final int getThemeResId() {
        int res = super.getThemeResId();

        if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            res = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (res == R.style.DetailOverrides_UnpinnedNoImage) {
            res = R.style.DetailOverrides_PinnedNoImage;
        }

        return res;
    }

    /**
     * Copy an asset to a file.
     * @param descriptor asset to read
     * @param destinationFile file to write
     */
    private static void copyAssetToFile(final AssetFileDescriptor descriptor, final File destinationFile) throws IOException {
        // Streams the asset in chunks until read returns -1. The finally block closes the input
        // and then the output, and closing the buffered output flushes its last bytes to the file.
        // An IOException from copying or closing is printed and rethrown, so the caller always
        // learns of the failure.
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Copy the requested photo out to storage
     */
    private Uri exportPhotoToStorage(final int position, final boolean forWallpaper) {
        Uri fileUri = null;
        final String uri = getPhotoPath(position);
        if (uri != "") {
            final Uri photoUri = Uri.parse(uri);
            if (photoUri != null) {
                String path;
                String fileName;
                String ext;
                fileName = photoUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. ".jpg"; the asset file name is
                // expected to contain a dot.
                ext = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    path = "wallpaper";
                    if (fileName != null && !"".equals(fileName)) {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        ext = ".jpg";
                    }
                } else {
                    path = fileName;
                    if (fileName == null || "".equals(fileName)) {
                        path = "image";
                        ext = ".jpg";
                    }
                }
                final File exportDir;
                // Froyo added the public Pictures directory API. Older levels build the same path
                // by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    exportDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "One-Punch Man Wallpaper");
                } else {
                    exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "One-Punch Man Wallpaper");
                }
                // The folder is created on the first export and reused after that.
                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }
                String dirPath = null;
                File file = null;
                if ((dirPath = exportDir.getAbsolutePath()) != null) {
                    dirPath = buildUniqueFileUrl(dirPath, path, ext);
                }
                if (dirPath != null) {
                    fileUri = Uri.parse(dirPath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        final AssetManager assets = getResources().getAssets();
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws IOException, which is handled below.
                        final AssetFileDescriptor fd = assets.openFd(uri);
                        copyAssetToFile(fd, file);
                        // Alert the media scanner that the file is there
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy leaves no partial file for the caller to offer.
                        file.delete();
                    }
                }
            }
        }

        return fileUri;
    }

    /**
     * Build a file URL in the given directory that does not collide with an existing file
     */
    private static String buildUniqueFileUrl(final String dir, final String name,
                                             final String ext) {
        int current = 0;
        String check = name + ext;
        File file = new File(dir, check);
        while (file.exists()) {
            check = name + (++current) + ext;
            file = new File(dir, check);
        }

        return "file://" + dir + File.separator + check;
    }

    private void updateFragmentState(final int index, final boolean showCaption, final boolean immediate) {
        // Indices outside 0..count-1 are ignored, which lets onPageScrolled pass position + 1
        // while on the last page. Fetching through instantiateItem returns the adapter's fragment
        // for that index and refreshes its weak reference.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            final PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaption, immediate);
            }
        }
    }

    /**
     * Returns a chooser wrapping ACTION_SEND for image/jpeg. Its stream extra is a content URI
     * formed from the app's file-asset provider authority followed by the asset path, so the
     * receiving app reads the image through that provider rather than from an exported copy. It
     * returns null when sharing is off or the index has no asset path.
     */
    private Intent createShareIntent(final int index) {
        Intent si = null;

        if (shareEnabled) {
            Intent i = null;
            if (shareEnabled) {
                i = new Intent(Intent.ACTION_SEND);
            }

            // Associate share intent with our sharing provider and set the
            // MIME type
            if (i != null) {
                i.setType("image/jpeg");
                final String uri = getPhotoPath(index);
                if (uri != "") {
                    i.putExtra(
                            Intent.EXTRA_STREAM,
                            Uri.parse("content://com.mivorio.dev623607.app761860.provider.FileAssetProvider/" +
                                    uri));
                } else {
                    i = null;
                }
            }

            if (i != null) {
                si = Intent.createChooser(i, getString(R.string.share_using));
            }
        }

        return si;
    }

    /**
     * Get the asset path of a photo
     */
    private String getPhotoPath(final int index) {
        // Returns the asset-relative path for an index in range, or an empty string otherwise;
        // every caller tests for that empty result before using the path.
        String res = "";
        final Resources r = getResources();
        final String[] photoFiles = r.getStringArray(R.array.Gallery133601_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            if (photoFiles[index] != "") {
                res = "Gallery133601/gallery_761860_623607_133601/" + photoFiles[index];
            }
        }

        return res;
    }

    /**
     * Follows one of two routes. Below Gingerbread, when WallpaperSetter reports no chooser
     * support, the asset stream goes straight to WallpaperManager.setStream. Otherwise the photo
     * is exported to a file, mapped to a media-store content URI, and offered to other apps
     * through an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(final int index) {
        Uri fileUri = null;
        if (wallpaperEnabled) {
            final String path;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSetter.supportsChooser()) {
                // Set the wallpaper directly from the asset
                path = getPhotoPath(index);
                if (path != "") {


                    try {
                        // The flag is raised before setStream so the wallpaper-changed receiver
                        // knows to report success. It is lowered again on failure so a later,
                        // unrelated wallpaper change shows no success toast.
                        wallpaperPending = true;

                        final AssetManager assets = getResources().getAssets();
                        final InputStream is = assets.open(path);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        // Toast
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Make sure wallpaper is enabled
                if (wallpaperEnabled) {
                    // Copy the current photo out to a file...
                    final String shortPath = getPhotoPath(index);
                    if (shortPath != "") {
                        // wallpaperEnabled is true on this branch, so the export is named
                        // "wallpaper" plus the asset's extension.
                        fileUri = exportPhotoToStorage(index, wallpaperEnabled);
                        final File file = new File(fileUri.getPath());
                        final String wallpaperPath = file.getAbsolutePath();

                        // Translate the file name to a media store URI
                        fileUri = null;
                        final ContentResolver cr = getContentResolver();
                        // Looks up the exported file by its absolute path in the DATA column. If
                        // the scanner has already indexed it, its row id is reused, e.g. id 42
                        // gives EXTERNAL_CONTENT_URI/42. Otherwise a row pointing at the file is
                        // inserted, because the scan requested during export runs asynchronously
                        // and may not have added the row yet.
                        final Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{BaseColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{wallpaperPath}, null);
                        if (c != null && c.moveToFirst()) {
                            final int id = c.getInt(c.getColumnIndex(BaseColumns._ID));
                            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, wallpaperPath);
                            fileUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (c != null) {
                            c.close();
                        }

                        // Kick off the chooser if the Uri was created
                        if (fileUri != null) {
                            // Launch chooser
                            final Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                            i.setDataAndType(fileUri, "image/*");
                            i.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app is chosen open the media-store
                            // URI.
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            final Intent chooser = Intent.createChooser(i, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // If no activity handles the chooser, fall back to
                            // setting the wallpaper directly, otherwise display an
                            // error and move on.
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException ex) {
                                // When nothing can handle the chooser, a custom WallpaperSetter
                                // handler is used if one exists. Otherwise the asset is streamed
                                // directly, the same way as the pre-Gingerbread route.
                                if (WallpaperSetter.hasCustomHandler()) {
                                    WallpaperSetter.showCustomHandler(this);
                                } else {
                                    try {
                                        if (shortPath != "") {


                                            try {
                                                wallpaperPending = true;

                                                final AssetManager assets = getResources().getAssets();
                                                final InputStream is = assets.open(shortPath);
                                                WallpaperManager.getInstance(this).setStream(is);
                                                is.close();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                // Toast
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                        // Ignored
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        boolean res = false;

        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
        // 2 is consumed with no action, and wallpaper goes through the permission check, which
        // calls setAsWallpaper once access is granted.
        final int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    res = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        final Intent si = createShareIntent(position);
                        if (si != null) {
                            startActivity(si);
                        }
                    }
                    res = true;
                    break;

                case 2:
                    res = true;
                    break;
                default:
                    res = super.onContextItemSelected(item);
            }
        } else {
            res = super.onContextItemSelected(item);
        }

        return res;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The order of steps matters. captionsShown is restored and imageLoader created before the
        // adapter is attached, so the first pages get the right caption state and a loader. The
        // receiver registered here is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);

        initActivity();

        if (savedInstanceState != null) {
            // Defaults to shown when the saved bundle has no caption entry.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsDefault;
        }

        imageLoader = AssetImageLoader.create(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);

        // Create adapter and configure view pager for scrolling
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16dp to pixels for the current screen, e.g. 32 px at a density of 2.0.
        final int pagerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pagerMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (honorIntentIndex) {
            int index = -1;
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // An "index_position" extra opens on that page without animation; a missing extra
                // or -1 leaves the pager on page 0.
                index = extras.getInt("index_position", -1);
            }

            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadBanner(this, adLayout, AdConfig.AdSize.CONTENT);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The group id of each item serves as its action code in onContextItemSelected; every item
        // id is 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Trims the inflated menu: the captions item is removed when captions are not on by
        // default, and the wallpaper item is removed when wallpaper is disabled.
        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code under R.id.share so onOptionsItemSelected can route
            // it, and it always shows in the action bar with its icon.
            final MenuItem mi = menu
                    .add(0, R.id.share, 0, R.string.options_menu_share);
            if (mi != null) {
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (mi != null) {
                    mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    mi.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean res = false;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                res = true;
                break;
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                res = true;
                break;
            case R.id.captions:
                // The current page is updated with the immediate flag set, and every other live
                // fragment without it. Positions whose weak reference is empty are skipped; pages
                // created later read the new value through getItem.
                captionsShown = !captionsShown;
                final int pos = pager.getCurrentItem();
                updateFragmentState(pos, captionsShown, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    final PhotoViewerFragment fragment = (PhotoViewerFragment)(ref != null ? ref.get() : null);
                    if (i != pos && fragment != null) {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }
                res = true;
                break;

            default:
                res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Reads the same "CaptionState" key that onCreate and onSaveInstanceState use, and
        // defaults to shown.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    private void requestStoragePermission() {
        // If WRITE_EXTERNAL_STORAGE is already granted, the wallpaper is set at once. Otherwise
        // permission is requested, preceded by an explanation dialog when the system advises one,
        // and the answer arrives in onRequestPermissionsResult under code 2. Cancel in that dialog
        // does nothing.
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                final String message = getString(R.string.file_save_permission_request);
                final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery133601_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                };

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener)
                        .setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Applies to whichever page is current when the grant arrives.
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Shows the success toast only while a direct set started here is pending, then lowers the
     * flag so one change gives one toast. The chooser route never raises the flag, so no toast
     * follows it.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Updates the page at position and the one to its right, the two that can be visible
        // mid-swipe. position + 1 past the last page is ignored by the bounds check in
        // updateFragmentState.
        updateFragmentState(position, captionsShown, false);
        updateFragmentState(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        pager.e = null;
        // Applies the current caption state to the newly selected page.
        updateFragmentState(position, captionsShown, false);
    }
}
