/*
 * Draws a loaded bitmap with rounded corners through the parent displayer, then fades the wrapped
 * view from fully transparent to opaque.
 */
package com.veldavex.sdk.image.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class FadeInDisplayer extends RoundedBitmapDisplayer {
    /**
     * Fade length in milliseconds, applied on every display call.
     */
    int fadeDuration = 200;

    public FadeInDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }

    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The bitmap is placed before the animation starts, so the fade runs over the new image.
        super.display(bitmap, imageAware, loadedFrom);

        View imageView = imageAware.getWrappedView();

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(fadeDuration);
        // Decelerate makes alpha climb fastest at first and ease toward 1 near the 200 ms end.
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        imageView.startAnimation(alphaAnimation);
    }
}
