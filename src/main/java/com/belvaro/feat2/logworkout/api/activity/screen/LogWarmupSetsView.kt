/*
 * Renders a workout's exercises as a scrolling list of warm-up set cards, and scrolls to an
 * exercise whose id arrives on a shared flow. Each card gets the click callbacks unchanged, plus
 * that exercise's barbell weight looked up by exercise id. A collector turns each non-null id into
 * a list index and animates the scroll there after a one-second pause.
 */
package com.belvaro.feat2.logworkout.api.activity.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.feat2.logworkout.internal.ui.LogWorkoutExercise_WarmupSets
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
    barbellWeights: Map<String, Weight?>,
    onWarmupSetClick: (Exercise, Int) -> Unit,
    onWarmupWeightClick: (Exercise, Int) -> Unit,
    onEditClick: (Exercise) -> Unit,
    onGoToWorkingSetsClick: (Exercise) -> Unit,
    scrollToExercisePending: SharedFlow<String?>
) {
    // With a null workout nothing is drawn, and the scroll collector below is never started.
    workout ?: return

    // The LazyColumn and the scroll collector share this state, so the collector moves the visible
    // list.
    val listState = rememberLazyListState()
    val currentWorkout by rememberUpdatedState(workout)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 8.dp,
            end = 8.dp,
            bottom = 128.dp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Exercise ids are the item keys, so each item keeps its state when exercises are
        // reordered; duplicate ids make LazyColumn throw.
        items(
            count = workout.exercises.orEmpty().size,
            key = { index ->
                workout.exercises.orEmpty()[index].id
            }
        ) { index ->
            val exercise = workout.exercises.orEmpty()[index]
            // An id that is absent from barbellWeights gives a null weight, the same as a stored
            // null.
            LogWorkoutExercise_WarmupSets(
                exercise = exercise,
                onWarmupWeightClick = onWarmupWeightClick,
                onEditClick = onEditClick,
                onWarmupSetClick = onWarmupSetClick,
                onGoToWorkingSetsClick = onGoToWorkingSetsClick,
                adjustedBarbellWeight = barbellWeights.getOrDefault(exercise.id, null),
            )
        }
    }

    // Keyed on a constant, so the collector starts once and lives as long as this composable; it
    // reads the current workout, so a changed workout is looked up, not the first one.
    LaunchedEffect(null) {
        scrollToExercisePending.onEach { exerciseId ->
            exerciseId ?: return@onEach
            // For ids [a, b, c], "c" gives index 2; an unknown id gives -1 and null exercises give
            // null, and both are skipped.
            val index = currentWorkout.exercises?.map { it.id }?.indexOf(exerciseId)
            if (index != null && index > -1) {
                try {
                    // The next id is handled only after this wait and scroll finish.
                    delay(1_000L)
                    listState.animateScrollToItem(index = index)
                } catch (e: Exception) {
                    // Scroll failures are ignored
                }
            }
        }.launchIn(this)
    }
}
