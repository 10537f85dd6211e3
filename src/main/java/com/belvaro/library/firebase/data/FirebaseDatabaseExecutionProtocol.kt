/*
 * Runs Firebase database reads and writes on the given dispatcher. Each call logs its start,
 * checks network connectivity, runs the action and logs the outcome. A pull returns the action's
 * result and turns FirebaseNullDataException into null. Any other exception is logged through
 * Sentry's logcat adapter and rethrown.
 */
package com.belvaro.library.firebase.data

import android.content.Context
import android.util.Log

import com.belvaro.lib.core.api.util.ensureNetworkConnection
import com.belvaro.library.firebase.data.ktx.FirebaseNullDataException

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class FirebaseDatabaseExecutionProtocol(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {
    companion object {
        private const val LOG_TAG = "FirebaseDatabase.Action"
    }

    suspend fun <T> executePullAction(
        logMessage: String,
        action: suspend CoroutineScope.() -> T
    ): T? {
        return withContext(dispatcher) {
            try {
                Log.d(LOG_TAG, logMessage)
                context.ensureNetworkConnection()
                action().also { result ->
                    Log.d(LOG_TAG, "[PULL - $logMessage] Success: $result")
                }
            } catch (e: FirebaseNullDataException) {
                SentryLogcatAdapter.e(LOG_TAG, "[PULL - $logMessage] Error: ${e.localizedMessage}")
                null
            } catch (e: Exception) {
                SentryLogcatAdapter.e(LOG_TAG, "[PULL - $logMessage] Error: ${e.localizedMessage}")
                throw e
            }
        }
    }

    /**
     * Pushes have no null-data case, so every exception, FirebaseNullDataException included, is
     * logged and rethrown.
     */
    suspend fun executePushAction(logMessage: String, action: suspend CoroutineScope.() -> Unit) {
        withContext(dispatcher) {
            try {
                Log.d(LOG_TAG, logMessage)
                context.ensureNetworkConnection()
                action()
                Log.d(LOG_TAG, "[PUSH - $logMessage] Success")
            } catch (e: Exception) {
                SentryLogcatAdapter.e(LOG_TAG, "[PUSH - $logMessage] Error: ${e.localizedMessage}")
                throw e
            }
        }
    }
}
