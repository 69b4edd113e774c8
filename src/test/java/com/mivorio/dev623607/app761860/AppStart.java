package com.mivorio.dev623607.app761860;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does, on a 1080x1920 screen, prints what the grid shows and
 * writes a PNG of the screen to target/. Run it with the README's start command; the plain test
 * run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // A launcher start opens the grid, so the cast below holds.
        Activity activity = Screens.startFromLauncher();
        Gallery133601 grid = (Gallery133601) activity;
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", " + screen.getWidth() + "x" + screen.getHeight());
        System.out.println("Title: " + activity.getTitle());
        String[] files = activity.getResources().getStringArray(R.array.Gallery133601_photo_index_files);
        // Only laid-out cells are children, and cell i shows files[i] because the grid fills from
        // the start.
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++) {
            ImageView thumbnail = grid.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            Drawable image = thumbnail.getDrawable();
            System.out.println("Cell " + (i + 1) + ": " + files[i] + ", " + thumbnail.getWidth() + "x" + thumbnail.getHeight()
                    + (image != null ? ", shows its image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() : ", no image"));
        }
        // The size comes from the laid-out decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // This is a relative path, so target/ must exist in the working directory or opening the
        // file fails.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
