package com.belvaro.app.utils;

import android.content.Context;

import java.io.File;

/**
 * Files the old layer hands to other apps.
 */
public class Share {

    /**
     * A folder in the app's cache for files about to be shared; it is created when missing.
     */
    public static File getTempDir(Context context) {
        // Under the cache folder, so the system may delete these files when storage runs low.
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
