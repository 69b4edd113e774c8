package com.mivorio.dev623607.app761860;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterTarget extends com.bumptech.glide.f.b.c {
    private com.bumptech.glide.load.resource.a.b drawable;
    /**
     * A loop count of -1 is handed to every drawable this target shows.
     */
    private int loopCount = -1;
    private ColorMatrix colorMatrix;

    public ColorFilterTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    @Override
    public final void a() {
        if (drawable != null) drawable.start();
    }

    @Override
    public final void b() {
        if (drawable != null) drawable.stop();
    }

    /**
     * The new matrix is stored even when null, but is applied at once only if a drawable is
     * already showing.
     */
    public final void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
        if (drawable != null && colorMatrix != null) {
            com.bumptech.glide.load.resource.a.b resource = drawable;
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // Mutates first so the filter does not spread to other drawables sharing the same
            // state.
            resource.mutate();
            resource.setColorFilter(filter);
            resource.a(loopCount);
            setDrawable(resource);
        }
    }

    @Override
    public void a(Exception e, Drawable drawable) {
        super.a(e, drawable);
    }

    @Override
    protected final void a(Object resource) {
        setDrawable((com.bumptech.glide.load.resource.a.b)resource);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        a((com.bumptech.glide.load.resource.a.b)resource, transition);
    }

    public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        // When the view and the image are both within 0.05 of square, for example 100x98 against
        // 64x64, the image is wrapped and sized to the view width.
        if (!resource.a()) {
            float witdh = ((ImageView)h).getWidth();
            float height = ((ImageView)h).getHeight();
            // A view not yet laid out has height 0, making this ratio infinite or NaN, so the
            // square test fails.
            float imageRatio = witdh / height;

            float resourceWidth = resource.getIntrinsicWidth();
            float resourceHeight = resource.getIntrinsicHeight();

            float resourceRatio = resourceWidth / resourceHeight;
            if (Math.abs(imageRatio - 1f) <= 0.05f && Math.abs(resourceRatio - 1f) <= 0.05f) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView)h).getWidth());
            }
        }
        if (resource != null) {
            if (colorMatrix != null) {
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                resource.mutate();
                resource.setColorFilter(filter);
            }
        }
        super.a(resource, transition);
        this.drawable = resource;
        // Must follow the assignment above, because drawable is the field set from resource.
        drawable.a(loopCount);
        drawable.start();
    }

    private void setDrawable(com.bumptech.glide.load.resource.a.b drawable) {
        ((ImageView)h).setImageDrawable(drawable);
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public final void c(Drawable errorDrawable) {
        // Error drawables are given the same colour filter as loaded images.
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            errorDrawable.mutate();
            errorDrawable.setColorFilter(filter);
        }
        ((ImageView)h).setImageDrawable(errorDrawable);
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
    }
}
