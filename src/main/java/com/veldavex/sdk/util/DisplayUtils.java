/*
 * Converts dp to pixels with the screen's density. At density 2.0, 10.3dp gives 20.6, which rounds
 * to 21.
 */
package com.veldavex.sdk.util;

import android.content.Context;

public final class DisplayUtils {

    /**
     * Density-independent pixels to pixels on this screen, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
