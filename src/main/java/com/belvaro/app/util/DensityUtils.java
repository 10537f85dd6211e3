package com.belvaro.app.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the screen density of the device.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounds to the nearest whole pixel.
     */
    public static int dpToPx(int dp) {
        // At density 2.625, 10 dp is 26.25 and rounds to 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
