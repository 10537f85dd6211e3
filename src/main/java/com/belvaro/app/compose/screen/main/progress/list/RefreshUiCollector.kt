/*
 * Turns each emitted workout list into UI state held in the model. Only finished workouts are
 * kept, and their weights are converted to the model's units. It then either flags the empty
 * screen or rebuilds the three progress lists and sets the empty-search flag.
 */
package com.belvaro.app.compose.screen.main.progress.list

import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import kotlinx.coroutines.flow.FlowCollector

/**
 * Rebuilds the progress lists from the finished workouts.
 */
class RefreshUiCollector(private val model: ProgressListViewModel) : FlowCollector<List<Workout>> {
    override suspend fun emit(value: List<Workout>) {
        val recentWorkouts = value
            .filter { it.finish != null }
            .map { convertWeight(it, model.weightUnit, model.bodyWeightUnit) }

        // When nothing is finished, it clears the search flag, shows the empty screen and still
        // checks for an ongoing workout.
        if (recentWorkouts.isEmpty()) {
            model._isShowingEmptySearch.tryEmit(null)
            model._isShowingEmptyScreen.tryEmit(true)
            model.checkForOngoingWorkout()

            return
        }

        model._isShowingEmptyScreen.tryEmit(false)
        model.getAndEmitBookmarkedExercisesLiveData(recentWorkouts)
        model.getAndEmitGeneralStatsLiveData(recentWorkouts)
        model.getAndEmitOtherExercisesLiveData(recentWorkouts)

        // This reads the lists only after the three rebuild calls above. If all three are empty,
        // the current query is reported so the empty-search state can show.
        if (model._bookmarkedExercisesLiveData.value.isEmpty()
            && model._generalStatsLiveData.value.isEmpty()
            && model._otherExercisesLiveData.value.isEmpty()) {
            model._isShowingEmptySearch.tryEmit(model.currentSearchQuery)
        } else {
            model._isShowingEmptySearch.tryEmit(null)
        }
    }
}
