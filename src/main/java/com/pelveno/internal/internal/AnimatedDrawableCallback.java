/*
 * Adapts the platform Animatable2.AnimationCallback to no-op hooks that subclasses override:
 * onAnimationStart2 and onAnimationEnd2 receive each event forwarded by the callback from
 * getAnimationCallback.
 */
package com.pelveno.internal.internal;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawableCallback {
    Animatable2.AnimationCallback animationCallback;

    public void onAnimationEnd2(Drawable drawable) {
    }

    public void onAnimationStart2(Drawable drawable) {
    }

    /**
     * Builds the forwarding callback only on the first call and returns that same object on every
     * later call.
     */
    Animatable2.AnimationCallback getAnimationCallback() {
        if (this.animationCallback == null) {
            this.animationCallback = new Animatable2.AnimationCallback() {

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    AnimatedDrawableCallback.this.onAnimationEnd2(drawable);
                }

                @Override
                public void onAnimationStart(Drawable drawable) {
                    AnimatedDrawableCallback.this.onAnimationStart2(drawable);
                }
            };
        }
        return this.animationCallback;
    }
}
