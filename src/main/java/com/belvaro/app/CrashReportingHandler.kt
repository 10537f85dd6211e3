package com.belvaro.app

/**
 * Wraps the handler it is given, and forwards that handler together with each uncaught exception
 * to crashReportingHandler.
 */
class CrashReportingHandler(private val handler: java.lang.Thread.UncaughtExceptionHandler) : java.lang.Thread.UncaughtExceptionHandler {
    /**
     * Runs on the crashing thread, and reporting happens before the wrapped handler is reached.
     */
    override fun uncaughtException(thread: Thread, e: Throwable) {
        BelvaRoApplication.crashReportingHandler(handler, thread, e)
    }
}
