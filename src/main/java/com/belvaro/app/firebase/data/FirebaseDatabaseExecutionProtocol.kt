/*
 * Runs named Firebase database actions on an injected dispatcher, calling ensureNetworkConnection
 * first and logging the outcome. Pull actions return their result and turn a
 * FirebaseNullDataException into null. Any other exception from a pull, and any exception from a
 * push, is logged and rethrown.
 */
package com.belvaro.app.firebase.data

import android.content.Context
import android.util.Log
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.lib.core.api.util.ensureNetworkConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class FirebaseDatabaseExecutionProtocol(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun <T> executePullAction(
        name: String,
        action: suspend CoroutineScope.() -> T
    ): T? = withContext(dispatcher) {
        try {
            Log.d(LOG_TAG, name)

            // This check runs before the action, so an exception here skips the action and is
            // handled by the catch blocks below.
            context.ensureNetworkConnection()

            val result = action()

            Log.d(LOG_TAG, "[PULL - $name] Success: $result")

            result
        } catch (e: FirebaseNullDataException) {
            Log.e(
                LOG_TAG,
                "[PULL - $name] Error: ${e.localizedMessage}"
            )

            null
        } catch (e: Exception) {
            Log.e(
                LOG_TAG,
                "[PULL - $name] Error: ${e.localizedMessage}"
            )

            throw e
        }
    }

    suspend fun executePushAction(
        name: String,
        action: suspend CoroutineScope.() -> Unit
    ) {
        withContext(dispatcher) {
            try {
                Log.d(LOG_TAG, name)
                context.ensureNetworkConnection()
                action()
                Log.d(LOG_TAG, "[PUSH - $name] Success")
            } catch (e: Exception) {
                Log.e(
                    LOG_TAG,
                    "[PUSH - $name] Error: ${e.localizedMessage}"
                )
                // The exception is rethrown after logging so that callers still see the failure.
                // Push has no null-data case.
                throw e
            }
        }
    }

    companion object {

        private const val LOG_TAG = "FirebaseDatabase.Action"

    }

}
