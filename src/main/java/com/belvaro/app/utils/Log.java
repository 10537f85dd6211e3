package com.belvaro.app.utils;

/**
 * The old layer's logging facade over android.util.Log, under one app tag.
 */
public final class Log {

    /**
     * Every message goes under this one tag; filter on it to see the old layer's logs.
     */
    private static final String TAG = "Belvaro";

    private Log() {
    }

    public static void debug(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
