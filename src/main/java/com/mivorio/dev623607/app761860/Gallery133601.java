/*
 * Shows the bundled gallery photos as a grid and lets the user open, share, or set one as
 * wallpaper. onCreate sizes square thumbnails from the screen width, builds the adapter from a
 * string array of file names, and registers a receiver for wallpaper-change broadcasts. Tapping an
 * item opens the detail activity with its position. Long-pressing offers wallpaper (group 1) and
 * share (group 3) entries whose item id is the position. Share sends a FileAssetProvider URI. The
 * wallpaper path may first ask for storage permission and resume in onRequestPermissionsResult.
 * applyWallpaper then either streams the asset to WallpaperManager or copies it to the pictures
 * folder, resolves a media store URI and offers a chooser. The wallpaperPending flag links a
 * direct set to the success toast in the receiver.
 */
package com.mivorio.dev623607.app761860;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery133601 extends MivorioActivity {


    /**
     * Static, so one instance is shared by all instances of this activity; here it is read only
     * for the interstitial check.
     */
    private static MivorioActivity.FeatureFlags featureFlags = new MivorioActivity.FeatureFlags();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    Gallery133601.PhotoAdapter photoAdapter;
    /**
     * Set to 2 when wallpaper is chosen and passed as the permission request code, so case 2 in
     * onRequestPermissionsResult resumes the action.
     */
    int pendingAction;
    /**
     * Keeps the chosen position across the asynchronous permission request.
     */
    private int selectedItemId;
    /**
     * -1 means not loaded yet; onCreate fills it once per instance.
     */
    int sessionCount = -1;
    private int savedPosition = -1;
    /**
     * Evaluated at construction; gates the wallpaper menu entry, its handler and applyWallpaper.
     */
    private boolean canSetWallpaper = !DeviceSupport.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Raised just before a direct WallpaperManager set and cleared on failure or by the receiver
     * after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new Gallery133601.WallpaperChangedReceiver();
    /**
     * Both are zero until onCreate computes them from the display, and PhotoViewHolder reads
     * thumbnailSize for its layout.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 picks a grid with spacing decoration; 0 or any other value picks a vertical list.
     */
    private int layoutType = 1;

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery133601_activity_title);
    }

    @Override
    protected final boolean isInterstitialEnabled() {
        return featureFlags.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_index_main);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onContextItemSelected(MenuItem item) {
        boolean returnValue = true;
        // The item id carries the photo position set in onCreateContextMenu; -1 marks items this
        // activity did not add.
        int photoId = item.getItemId();
        if (photoId == -1) {
            returnValue = super.onContextItemSelected(item);
        } else {
            // Group ids come from onCreateContextMenu: 1 is wallpaper, 3 is share, and 2 has no
            // action.
            switch (item.getGroupId()) {
                case 1:
                    if (this.canSetWallpaper) {
                        this.pendingAction = 2;
                        this.selectedItemId = photoId;
                        // Saving the wallpaper copy needs storage write permission.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // The explanation dialog is shown only when the system reports that a
                            // rationale should be given.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String text = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // Any button but the positive one drops the request.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery133601.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery133601.this.pendingAction);
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(text).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                                // Breaking here leaves applyWallpaper to
                                // onRequestPermissionsResult once the user answers.
                                break;
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                                break;
                            }
                        }
                        // Reached directly only when the permission is already granted.
                        this.applyWallpaper(this.selectedItemId);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.canShare) {
                        Intent intent = null;
                        if (this.canShare) {
                            Intent shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("image/jpeg");
                            String shareAssetPath = this.getAssetPath(photoId);
                            if (shareAssetPath != "") {
                                // The provider strips the leading slash and opens this same asset
                                // path, so other apps can read it without a file copy.
                                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev623607.app761860.provider.FileAssetProvider/" + shareAssetPath));
                                intent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                            }
                        }

                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    break;
                default:
                    returnValue = super.onContextItemSelected(item);
                    break;
            }
        }

        return returnValue;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        // Read once per instance so later calls to onCreate reuse it.
        if (this.sessionCount == -1) {
            this.sessionCount = SessionCounter.getCount(this);
        }

        this.initActivity();

        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) this.getSystemService("window")).getDefaultDisplay();
            // Example for 1000×1500: min(333, 500) = 333 and 1000 / 333 = 3 columns; the exact
            // ratio 3.003 exceeds 3, so there are 4 columns. Thumbnails then become 1000 / 4 =
            // 250. On 1080×1920, 360 divides evenly, giving 3 columns of 360.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            double ratio = (double) display.getWidth() / this.thumbnailSize;
            if (this.columnCount < ratio) {
                ++this.columnCount;
            }

            // Recomputed so the columns fill the width with equal squares.
            this.thumbnailSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            this.photoAdapter = new Gallery133601.PhotoAdapter(this);
            if (this.layoutType == 1) {
                // Spacing applies only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            this.recyclerView.setAdapter(this.photoAdapter);
        }

        AdHelper.loadBanner(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Both request paths in onContextItemSelected use code 2, the value of pendingAction.
            case 2:
                // A denial or an empty result leaves the wallpaper unset with no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.applyWallpaper(this.selectedItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    private Uri saveImageToPictures(int imageNumber, boolean isWallpaper) {
        Uri assetUri = null;
        File assetWriteFile = null;
        String assetPath = this.getAssetPath(imageNumber);
        if (assetPath != "") {
            assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // Keeps the dot, e.g. "sunset.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if(fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        // E.g. "sunset.png" is saved as "wallpaper.png", or "wallpaper1.png" if
                        // that exists.
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if(fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File subdir;
                // Older API levels lack the public-directory helper, so the same Pictures path is
                // built by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    subdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "One-Punch Man Wallpaper");
                } else {
                    subdir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "One-Punch Man Wallpaper");
                }

                if (!subdir.exists()) {
                    // Created on first use so the copy below has somewhere to write.
                    subdir.mkdirs();
                }

                String fileUri = subdir.getAbsolutePath();
                if (fileUri != null) {
                    fileUri = uniqueFileUri(fileUri, fileName, extension);
                }

                if (fileUri != null) {
                    assetUri = Uri.parse(fileUri);
                    if (assetUri != null) {
                        assetWriteFile = new File(assetUri.getPath());
                    }
                } else {
                    assetUri = null;
                }

                if (assetWriteFile != null) {
                    try {
                        copyAsset(this.getResources().getAssets().openFd(assetPath), assetWriteFile);
                        // The scan lets the media store index the file so the lookup in
                        // applyWallpaper can find it.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", assetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy leaves no partial file for the caller to offer.
                        assetWriteFile.delete();
                    }
                }
            }
        }

        return assetUri;
    }

    /**
     * Maps a position to the asset path using the photo_files array; the position must be within
     * that array's bounds.
     */
    private String getAssetPath(int position) {
        String assetPath = "";
        String[] photos = this.getResources().getStringArray(R.array.Gallery133601_photo_files);
        // An empty entry yields an empty path, which callers check before using it.
        if (photos[position] != "") {
            assetPath = "Gallery133601/gallery_761860_623607_133601/" + photos[position];
        }

        return assetPath;
    }

    private static String uniqueFileUri(String baseDirectoryPath, String baseFileName, String fileExtensionFinal) {
        String fileName = baseFileName + fileExtensionFinal;
        File file = new File(baseDirectoryPath, fileName);

        for(int ix = 0; file.exists(); file = new File(baseDirectoryPath, fileName)) {
            ++ix;
            fileName = baseFileName + ix + fileExtensionFinal;
        }

        return "file://" + baseDirectoryPath + File.separator + fileName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks and rethrows any read, write or close failure
     * to the caller.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(descriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            while(true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    // Returning here still runs the finally block, whose close flushes the last
                    // buffered bytes to the file.
                    return;
                }

                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Input is closed before output, and a failed close is rethrown like a copy error.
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
     * Sets the photo at position as wallpaper only when canSetWallpaper holds. Very old devices
     * without chooser support stream the asset straight into WallpaperManager. Newer ones save a
     * copy, find or add its media store row, and send an ATTACH_DATA chooser. If no app can take
     * that intent, it falls back to a custom handler or a direct set.
     */
    private void applyWallpaper(int position) {
        Uri contentUri = null;
        if (this.canSetWallpaper) {
            // Old devices without chooser support get the wallpaper set directly
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSetter.supportsChooser()) {
                String assetPath = this.getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast makes the
                        // receiver show the success toast.
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(stream);
                        stream.close();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.canSetWallpaper) {
                String assetPath = this.getAssetPath(position);
                if (assetPath != "") {
                    // canSetWallpaper is true in this branch, so the copy is saved under the
                    // "wallpaper" name.
                    Uri savedUri = this.saveImageToPictures(position, this.canSetWallpaper);
                    File savedFile = new File(savedUri.getPath());
                    String absolutePath = savedFile.getAbsolutePath();
                    // Look up the saved image in the media store, adding it if missing
                    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
                        // Builds the media store item URI from its row id, e.g. id 42 appended to
                        // the external images URI.
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (savedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", absolutePath);
                        // Adds a row holding only the file path when the scan has not indexed the
                        // copy yet.
                        contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (contentUri != null) {
                        Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                        attachIntent.setDataAndType(contentUri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        // The grants let the receiving app read and write the content URI.
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                        // The chooser is started as a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no installed app handles ATTACH_DATA.
                            if (WallpaperSetter.hasCustomHandler()) {
                                WallpaperSetter.showCustomHandler(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream stream = this.getResources().getAssets().open(assetPath);
                                            WallpaperManager.getInstance(this).setStream(stream);
                                            stream.close();
                                        } catch (IOException ioError) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reacts to system wallpaper-change broadcasts registered in onCreate.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            // Only a change this activity started raises the flag, so other wallpaper changes show
            // no toast.
            if (Gallery133601.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery133601.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Binds the thumbnail grid; each cell loads its asset image through AssetImageLoader.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private AssetImageLoader imageLoader = null;
        private Context context;
        private final LayoutInflater inflater;
        int arrayId;
        Resources resources;
        String[] photoFiles;

        public PhotoAdapter(Context ctx) {
            // Thumbnails come from photo_index_files while getAssetPath reads photo_files, so the
            // two arrays must match position for position.
            this.arrayId = R.array.Gallery133601_photo_index_files;
            this.resources = Gallery133601.this.getResources();
            this.photoFiles = this.resources.getStringArray(this.arrayId);
            this.context = ctx;
            this.inflater = LayoutInflater.from(ctx);
            this.imageLoader = AssetImageLoader.create(ctx);
        }

        public final int getItemCount() {
            return this.photoFiles.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Gallery133601.PhotoAdapter.PhotoViewHolder viewHolder = (Gallery133601.PhotoAdapter.PhotoViewHolder) holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    // Same folder prefix as getAssetPath, so a cell's position names the same
                    // photo in both arrays.
                    String imageOrLoadingUri = "Gallery133601/gallery_761860_623607_133601/" + this.photoFiles[position];
                    ThumbnailLoadTask loader = new ThumbnailLoadTask(viewHolder.thumbnail, imageOrLoadingUri);
                    // The tag holds the requested path while loading; it is cleared when load
                    // returns a drawable at once.
                    viewHolder.thumbnail.setTag(imageOrLoadingUri);
                    BitmapDrawable drawable = this.imageLoader.load(imageOrLoadingUri, loader);
                    if (drawable != null) {
                        viewHolder.thumbnail.setImageDrawable(drawable);
                        viewHolder.thumbnail.setTag(null);
                    }
                }

            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new Gallery133601.PhotoAdapter.PhotoViewHolder(itemView);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // Long-press opens a menu only when at least one of its two actions is available.
                if (Gallery133601.this.canSetWallpaper || Gallery133601.this.canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Square cells sized from the width computed in onCreate.
                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(Gallery133601.this.thumbnailSize, Gallery133601.this.thumbnailSize);
                    this.thumbnail.setLayoutParams(imageLayoutParams);
                }

            }

            public final void onClick(View view) {
                int position = this.getAdapterPosition();

                try {
                    // Loaded by name; if the class is missing, the tap does nothing.
                    Intent intent = new Intent(Gallery133601.this, Class.forName("com.mivorio.dev623607.app761860.Gallery133601_Content"));
                    // Clears activities above an existing detail screen instead of stacking
                    // another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery133601.this, intent);
                } catch (ClassNotFoundException ignored) {
                }

            }

            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int photoIndex = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery133601.this.canSetWallpaper) {
                    // Group 1 and the position as item id match the wallpaper case in
                    // onContextItemSelected.
                    menu.add(1, photoIndex, 0, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery133601.this.canShare) {
                    // Group 3 routes to the share case.
                    menu.add(3, photoIndex, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

}
