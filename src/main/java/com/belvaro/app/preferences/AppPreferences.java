package com.belvaro.app.preferences;

import android.content.SharedPreferences;

import com.belvaro.app.BelvaroApplication;

/**
 * The old layer's access to the app's default shared preferences.
 */
public final class AppPreferences {

    private AppPreferences() {
    }

    /**
     * This is the same preferences file BelvaroApplication.getPreferences returns, so keys are
     * shared with the code using it directly.
     */
    public static SharedPreferences getPreferences() {
        return BelvaroApplication.getPreferences();
    }
}
