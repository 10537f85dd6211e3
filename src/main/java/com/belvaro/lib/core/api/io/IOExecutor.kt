/*
 * Runs I/O work on the dispatcher given at construction: flows through flowOn, and suspend blocks
 * through withContext, which returns the block's result to the caller on the caller's own context.
 */
package com.belvaro.lib.core.api.io

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class IOExecutor(private val dispatcher: CoroutineDispatcher) {

    fun <T> executeObserveAction(action: () -> Flow<T>): Flow<T> {
        // flowOn moves only the upstream emissions onto the dispatcher, while collection stays in
        // the collector's context.
        return action().flowOn(dispatcher)
    }

    suspend fun <T> executeReadAction(action: suspend CoroutineScope.() -> T): T {
        return withContext(dispatcher) {
            action()
        }
    }

    suspend fun executeWriteAction(action: suspend CoroutineScope.() -> Unit) {
        withContext(dispatcher) {
            action()
        }
    }

}
