/*
 * Wraps Android Log so that each tag starts with LOG_PREFIX and each message names the current
 * thread and method. The message passed to logDebug may be null.
 */
package com.belvaro.lib.core.util.log

import android.util.Log

fun logError(tag: String, methodName: String, exception: Exception) {
    Log.e(
        "$LOG_PREFIX.$tag",
        "$[${Thread.currentThread()}] -> $methodName():",
        exception
    )
}

fun logDebug(tag: String, methodName: String, message: String? = null) {
    Log.d(
        "$LOG_PREFIX.$tag",
        "$[${Thread.currentThread()}] -> $methodName(): ${message ?: ""}"
    )
}

const val LOG_PREFIX = "BelvaRo.Log"
