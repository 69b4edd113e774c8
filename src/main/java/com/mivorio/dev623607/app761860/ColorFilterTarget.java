/*
 * Glide image-view target that applies a ColorMatrix filter to each drawable it shows and wraps
 * near-square still images in a SquaringDrawable. It keeps the last resource so that lifecycle
 * calls can start or stop it and setColorMatrix can filter it again.
 */
package com.mivorio.dev623607.app761860;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    private com.bumptech.glide.load.resource.drawable.GlideDrawable drawable;
    /**
     * Passed to setLoopCount for every resource; -1 is GlideDrawable's loop-forever value.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    @Override
    public final void onStart() {
        if (drawable != null) drawable.start();
    }

    @Override
    public final void onStop() {
        if (drawable != null) drawable.stop();
    }

    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        // A null matrix is stored but leaves the current filter in place.
        if (drawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate comes first so the filter does not spread to other drawables that share this
            // one's state.
            drawable.mutate();
            drawable.setColorFilter(filter);
            drawable.setLoopCount(loopCount);
            // With a GlideDrawable argument this resolves to the private overload, which sets the
            // drawable without filtering it again.
            setDrawable(drawable);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }

    @Override
    protected final void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
        setDrawable(resource);
    }

    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        if (!resource.isAnimated()) {
            float width = view.getWidth();
            float height = view.getHeight();
            float imageRatio = width / height;

            float resourceWidth = resource.getIntrinsicWidth();
            float resourceHeight = resource.getIntrinsicHeight();

            float resourceRatio = resourceWidth / resourceHeight;
            // Both ratios must lie within 0.05 of 1. A 200x200 view with a 100x104 image gives 1
            // and 0.96, so the image is squared to the view width. A 200x190 view gives 1.053, so
            // it is not squared.
            if (Math.abs(imageRatio - 1f) <= 0.05f && Math.abs(resourceRatio - 1f) <= 0.05f) {
                resource = new com.bumptech.glide.request.target.SquaringDrawable(resource, view.getWidth());
            }
        }
        if (resource != null) {
            if (colorMatrix != null) {
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                resource.mutate();
                resource.setColorFilter(filter);
            }
        }
        super.onResourceReady(resource, transition);
        // Stored before starting so that onStart and onStop later act on this resource.
        this.drawable = resource;
        drawable.setLoopCount(loopCount);
        drawable.start();
    }

    private void setDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void setDrawable(Drawable errorDrawable) {
        // Filters any Drawable passed through this overload, such as an error drawable, with the
        // current matrix.
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            errorDrawable.mutate();
            errorDrawable.setColorFilter(filter);
        }
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }
}
