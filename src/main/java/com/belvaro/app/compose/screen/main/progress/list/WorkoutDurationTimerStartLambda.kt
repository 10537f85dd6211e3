/*
 * Collects the timer's tick flow with a collector that refreshes the model's ongoing-workout
 * state, suspending until the flow completes.
 */
package com.belvaro.app.compose.screen.main.progress.list

import kotlinx.coroutines.CoroutineScope

class WorkoutDurationTimerStartLambda(
    private val timer: ProgressListViewModel.WorkoutDurationTimer,
    private val model: ProgressListViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        timer
            .createTimerFlow()
            .collect(WorkoutDurationTimerCollector(timer, model))
}
