/*
 * Writes Android log lines for database calls, successes and errors, all under one tag so they
 * filter together.
 */
package com.belvaro.library.firebase.data.log

import android.util.Log

private const val LOG_TAG = "Firebase-DB"

fun logDbCall(params: Any? = null) {
    // A null argument leaves the text after the prefix empty.
    Log.d(LOG_TAG, "[CALL] : ${params?.toString() ?: ""}")
}

fun logDbError(exception: Exception) {
    // Passing the exception also logs its stack trace; a null message prints as "null".
    Log.e(LOG_TAG, "[ERROR] : ${exception.localizedMessage}", exception)
}

fun logDbSuccess(result: Any? = null) {
    Log.d(LOG_TAG, "[SUCCESS] : ${result?.toString() ?: ""}")
}
