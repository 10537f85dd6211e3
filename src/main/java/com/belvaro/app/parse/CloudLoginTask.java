package com.belvaro.app.parse;

import com.belvaro.app.preferences.AppPreferences;

/**
 * State of the old Parse cloud login kept on the device.
 */
public final class CloudLoginTask {

    private CloudLoginTask() {
    }

    /**
     * Forgets the signed-out Parse session's mode: a guest (read-only) login does not carry over
     * to the next sign-in.
     */
    public static void clearSession() {
        // apply writes asynchronously. Removing a missing key changes nothing.
        AppPreferences.getPreferences().edit().remove("PARSE_READ_ONLY").apply();
    }
}
