/*
 * Forwards each Timber log call to Crashlytics as a log line with any throwable's stack trace
 * appended, and also records that throwable as a non-fatal exception.
 */
package com.belvaro.app.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Crashlytics.getInstance().core.log(priority, tag, message +
                (t != null ? "\n" + Log.getStackTraceString(t) : ""));
        if (t != null) {
            Crashlytics.getInstance().core.logException(t);
        }
    }
}
