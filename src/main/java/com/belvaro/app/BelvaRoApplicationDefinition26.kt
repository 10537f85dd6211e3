package com.belvaro.app

/**
 * Wraps the handler it is given, and forwards that handler together with each uncaught exception
 * to definition26.
 */
class BelvaRoApplicationDefinition26(private val handler: java.lang.Thread.UncaughtExceptionHandler) : java.lang.Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        BelvaRoApplication.definition26(handler, thread, e)
    }
}
