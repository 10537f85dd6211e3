package com.belvaro.app.compose.screen.main.progress.list

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the elapsed seconds once per second while the timer is running.
 */
class WorkoutDurationTimerCreateTimerFlow(private val timer: ProgressListViewModel.WorkoutDurationTimer) {
    suspend operator fun invoke(flowCollector: FlowCollector<Int>) {
        var time = 0

        // Checked once per tick, so the loop ends up to one second after the timer stops running.
        while (timer.isRunning) {
            // Emits 0 immediately, then 1, 2, ... one second apart; the value is a tick count
            // only.
            flowCollector.emit(time++)
            delay(1000)
        }
    }
}
