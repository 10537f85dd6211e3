package com.belvaro.app.utils;

import com.belvaro.app.BelvaroApplication;

public class DimenUtils {

    /**
     * Zero marks the density as not yet loaded; it is read lazily on first use.
     */
    private static float density = 0;

    private static void loadDensity() {
        try {
            density = BelvaroApplication.getContext().getResources().getDisplayMetrics().density;
        } catch (NullPointerException e) {
            // Falls back to 1 when the application context isn't available, so dp maps one-to-one
            // to px.
            density = 1;
        }
    }

    //converts dips to pixels
    public static int dpToPx(int dp) {
        if (density == 0)
            loadDensity();
        return Math.round(dp * density);
    }
}
