/*
 * Runnable that starts a stored animation on a view, holding the view through a weak reference so
 * a pending run does not keep it in memory.
 */
package com.mivorio.dev623607.app761860;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        Animation anim = animation;
        if (view != null && anim != null) {
            // Views that are GONE are skipped, while INVISIBLE ones still get the animation.
            if (view.getVisibility() != View.GONE)
                view.startAnimation(anim);
        }
    }
}
