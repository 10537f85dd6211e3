/*
 * Shows a workout's exercises as a scrolling list of warmup-set cards and scrolls to an exercise
 * whose id arrives on a shared flow. Each card gets its exercise, the barbell weight looked up by
 * exercise id, and the click callbacks passed through unchanged. The scroll collector starts once
 * and reads the newest workout through updated state, so ids are matched against the current
 * exercise list.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvaro.app.compose.screen.logworkout.internal.ui.LogWorkoutExercise_WarmupSets
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun LogWarmupSetsView(
    workout: Workout?,
    barbellWeights: Map<String, Weight>,
    onWarmupSetClick: (exercise: Exercise, index: Int) -> Unit,
    onWarmupWeightClick: (exercise: Exercise, index: Int) -> Unit,
    onEditClick: (exercise: Exercise) -> Unit,
    onGoToWorkingSetsClick: (exercise: Exercise) -> Unit,
    scrollToExercisePending: SharedFlow<String?>,
) {
    // A null workout renders nothing, and returning here also means the scroll collector is not
    // started until a workout exists.
    if (workout == null) return

    val listState = rememberLazyListState()
    // The long-lived effect below reads this, so it sees the latest workout without restarting.
    val currentWorkout by rememberUpdatedState(workout)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 8.dp,
            end = 8.dp,
            bottom = (56 + 72).dp,
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp * 2),
        state = listState,
    ) {
        // Exercise ids serve as item keys, so they must be unique within the list.
        val exercises = workout.exercises ?: emptyList()
        items(
            count = exercises.size,
            key = { index -> exercises[index].id },
        ) { index ->
            val exercise = exercises[index]
            // The weight is null when the map has no entry for this exercise id.
            LogWorkoutExercise_WarmupSets(
                exercise = exercise,
                onWarmupWeightClick = onWarmupWeightClick,
                onEditClick = onEditClick,
                onSetClick = onWarmupSetClick,
                onGoToWorkingSetsClick = onGoToWorkingSetsClick,
                weight = barbellWeights[exercise.id],
            )
        }
    }

    // With a constant key, the collector starts on first composition and runs until this
    // composable leaves.
    LaunchedEffect(null) {
        // For ids [a, b, c], emitting c scrolls to index 2; a null or unknown id is skipped.
        scrollToExercisePending
            .onEach { id ->
                val index = (currentWorkout.exercises ?: emptyList())
                    .map { it.id }
                    .indexOf(id ?: return@onEach)
                    .takeIf { it > -1 }
                    ?: return@onEach

                try {
                    // Emissions are handled one at a time, so each waits a second and later ids
                    // queue behind it.
                    delay(1000L)
                    listState.animateScrollToItem(index = index)
                } catch (e: Exception) {
                    // Scroll failures are ignored.
                }
            }
            .launchIn(this)
    }
}
