package com.mivorio.dev623607.app761860;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image only while the view's tag still names its path, so a view that was rebound
 * to another image keeps the later one.
 */
public class ThumbnailLoadTask implements AssetImageLoader.Callback {
    private final ImageView view;
    private final String path;

    public ThumbnailLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        // A null tag fails the match, so a view that has already been served is left alone.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag makes a second callback for this path do nothing.
            view.setTag(null);
        }
    }
}
