package com.belvaro.app.util;

import com.belvaro.app.utils.UtilityMethods;

public final class UiUtils {

    private UiUtils() {
    }

    /**
     * True when the two values differ by less than the app's weight tolerance.
     */
    public static boolean equalDoubles(double a, double b) {
        // The difference must be under 0.0001, as in UtilityMethods.doublesApproxEqual.
        return UtilityMethods.doublesApproxEqual(a, b);
    }
}
