/*
 * Negative-button handler for the deadlift increment prompt: it stores
 * DEADLIFT_INCREMENTS_CHANGED, and because the prompt checks only whether that key exists, it is
 * not offered again.
 */
package com.belvaro.app.addworkout;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DeadliftIncrementsPreferenceListener implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;

    DeadliftIncrementsPreferenceListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit().putBoolean("DEADLIFT_INCREMENTS_CHANGED", true).apply();
    }
}
