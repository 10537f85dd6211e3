/*
 * Logs through Timber: each method sets a one-shot tag and then makes a single Timber call. The
 * throwable variant appends a formatted stack trace to the message instead of passing the
 * throwable separately.
 */
package com.belvaro.app.utils

import android.util.Log
import com.belvaro.common.utils.AbstractLogger
import timber.log.Timber

class TimberLogger : AbstractLogger {
    override fun debug(tag: String, message: String) {
        Timber.tag(tag)
        Timber.a(message, *arrayOfNulls(0))
    }

    override fun info(tag: String, message: String) {
        Timber.tag(tag)
        Timber.b(message)
    }

    override fun warn(tag: String, message: String) {
        Timber.tag(tag)
        Timber.c(message)
    }

    override fun error(tag: String, message: String) {
        Timber.tag(tag)
        Timber.d(message)
    }

    override fun errorWithThrowable(tag: String, message: String, cause: Throwable?) {
        Timber.tag(tag)
        Timber.d(message + formatStackTrace(cause))
    }

    /**
     * Returns a newline followed by the stack trace, or by <NULL EXCEPTION> when cause is null, so
     * the message always gets a trailer.
     */
    private fun formatStackTrace(cause: Throwable?): String {
        val builder = StringBuilder()
        builder.append("\n")
        var error: String? = "<NULL EXCEPTION>"
        if (cause != null) {
            error = Log.getStackTraceString(cause)
        }
        builder.append(error)
        return builder.toString()
    }
}
