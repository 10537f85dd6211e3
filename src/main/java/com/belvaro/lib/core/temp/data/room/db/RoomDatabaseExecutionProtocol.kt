/*
 * Runs database work on the injected dispatcher and logs each action. The message is logged first,
 * then "Success" on success, or the error on failure. Write actions return nothing, read actions
 * log and return their result, and observe actions log every emitted value. Caught exceptions are
 * rethrown after logging, so callers still see failures.
 */
package com.belvaro.lib.core.temp.data.room.db

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class RoomDatabaseExecutionProtocol(
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun executeWriteAction(logMessage: String, action: suspend CoroutineScope.() -> Unit) {
        withContext(dispatcher) {
            try {
                Log.d(LOG_TAG, logMessage)
                action()
                Log.d(LOG_TAG, "Success")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Error: ${e.localizedMessage}")
                throw e
            }
        }
    }

    suspend fun <T> executeReadAction(
        logMessage: String,
        action: suspend CoroutineScope.() -> T
    ): T {
        return withContext(dispatcher) {
            try {
                Log.d(LOG_TAG, logMessage)
                val data = action()
                // The result is logged through its string form, so a large query result yields a
                // long log line.
                Log.d(LOG_TAG, "Success: $data")
                data
            } catch (e: Exception) {
                Log.e(LOG_TAG, "Error: ${e.localizedMessage}")
                throw e
            }
        }
    }

    /**
     * The try only covers calling action to build the flow; exceptions raised later, while the
     * flow is collected, pass outside it. flowOn moves the upstream emission onto the dispatcher,
     * while onEach, placed after it, logs in the collector's context.
     */
    fun <T> executeObserveAction(logMessage: String, action: () -> Flow<T>): Flow<T> {
        return try {
            Log.d(LOG_TAG, logMessage)
            action()
                .flowOn(dispatcher)
                .onEach { Log.d(LOG_TAG, "Success: $it") }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error: ${e.localizedMessage}")
            throw e
        }
    }

    companion object {
        private const val LOG_TAG = "RoomDatabase.Action"
    }
}
