/*
 * On each timer tick, publishes the timer's workout paired with its current duration once any set
 * or warmup set is done, and null otherwise.
 */
package com.belvaro.app.compose.screen.main.progress.list

import com.belvaro.app.compose.data.util.calculateCurrentWorkoutDuration
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.data.areAnyWarmupSetsDone
import kotlinx.coroutines.flow.FlowCollector

class WorkoutDurationTimerCollector(
    private val timer: ProgressListViewModel.WorkoutDurationTimer,
    private val model: ProgressListViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Ticks only trigger the recalculation; the duration comes from the workout itself, not
        // from the emitted count.
        if (timer.workout != null && (timer.workout!!.areAnySetsDone() || timer.workout!!.areAnyWarmupSetsDone())) {
            model._ongoingWorkoutWithDuration.tryEmit(
                timer.workout!! to timer.workout!!.calculateCurrentWorkoutDuration()!!
            )
        } else model._ongoingWorkoutWithDuration.tryEmit(null)
    }
}
