package com.veldavex.sdk.image.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.veldavex.sdk.c.b.a.f;
import com.veldavex.sdk.c.b.c.b_2;
import com.veldavex.sdk.c.b.e.a_2;

/**
 * Fades a loaded bitmap in after the base display step; the constructor value goes to the base
 * class and does not change the 200 ms fade.
 */
public final class FadeInDisplayer extends b_2 {
    int fadeDuration = 200;

    public FadeInDisplayer(int i) {
        super(i);
    }

    @Override
    public final void a(Bitmap bitmap, a_2 imageAware, f loadedListener) {
        // The base display runs first, so the fade animates the view it has just updated.
        super.a(bitmap, imageAware, loadedListener);

        View imageView = imageAware.Ws();
        int fadeDuration = this.fadeDuration;

        // Alpha 0 to 1 over fadeDuration, slowing toward the end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(fadeDuration);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        imageView.startAnimation(alphaAnimation);
    }
}
