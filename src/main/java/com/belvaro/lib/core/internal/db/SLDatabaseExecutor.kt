/*
 * Moves database work onto Dispatchers.IO. flowOn makes observed flows run upstream on IO while
 * the caller collects in its own context. Reads and writes run inside withContext, which suspends
 * the caller until the action finishes; a read returns the action's result, which may be null.
 */
package com.belvaro.lib.core.internal.db

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Helper class to ensure database actions are executed on a background dispatcher
 */
internal class SLDatabaseExecutor {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun <T> executeObserveAction(logMessage: String, action: () -> Flow<T>) = action()
        .flowOn(dispatcher)

    suspend fun <T> executeReadAction(action: suspend CoroutineScope.() -> T?): T? =
        withContext(dispatcher) {
            return@withContext action()
        }

    suspend fun executeWriteAction(action: suspend CoroutineScope.() -> Unit) =
        withContext(dispatcher) {
            action()
        }

}
