/*
 * Measures rest time by reporting the milliseconds elapsed since a start point on the
 * elapsedRealtime clock to a listener, from a background java.util.Timer. Each startTimer call
 * first runs stopTimer, so onStop fires before every new run.
 */
package com.belvaro.feat.workout.util

import android.os.SystemClock
import java.util.Timer
import java.util.TimerTask

class WorkoutRestTimer {

    companion object {
        private const val DELAY_MS = 100L
        private const val RATE_MS = 1000L
    }

    interface OnTimerUpdatedListener {
        fun onStop()
        /**
         * Receives the elapsed milliseconds, not a clock reading.
         */
        fun onTick(systemTimeMs: Long)
    }

    var isRunning: Boolean = false
        private set

    private var systemTimer: Timer? = null
    var onTimerUpdatedListener: OnTimerUpdatedListener? = null
    var startTime: Long? = null
        private set

    fun startTimer(startSystemTimeMs: Long?) {
        stopTimer()

        // A stored start resumes counting: a start of 5000 and a tick at 65000 reports 60000.
        val lastStartTimeMs = startSystemTimeMs ?: SystemClock.elapsedRealtime()
        startTime = lastStartTimeMs
        systemTimer = Timer()
        isRunning = true
        // The first tick comes after 100 ms, then one every 1000 ms, on the Timer thread rather
        // than the main thread.
        systemTimer?.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    val currentSystemTimeMs = SystemClock.elapsedRealtime()
                    val elapsedMs = currentSystemTimeMs - lastStartTimeMs
                    onTimerUpdatedListener?.onTick(elapsedMs)
                }
            },
            DELAY_MS,
            RATE_MS,
        )
    }

    fun stopTimer() {
        isRunning = false
        systemTimer?.cancel()
        systemTimer = null
        startTime = null
        // Fires even when no timer was running.
        onTimerUpdatedListener?.onStop()
    }
}
