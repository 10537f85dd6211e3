package com.belvaro.app.utils;

import android.app.Activity;

/**
 * Checks on an activity before a dialog or a fragment change is started on it.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True when there is no activity, or it is finishing or already destroyed.
     */
    public static boolean isActivityFinishing(Activity activity) {
        // A null activity counts as finishing, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
