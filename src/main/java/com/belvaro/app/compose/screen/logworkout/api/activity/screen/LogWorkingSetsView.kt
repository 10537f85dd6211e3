/*
 * Shows a workout's exercises as a scrollable list of working-set cards, optionally followed by
 * one body-weight entry row. Every callback and piece of editing state is passed straight through
 * to the child items; this view only owns the list's scroll state and a coroutine scope. When the
 * body-weight field gains focus, the list scrolls to that row and the focus change is then
 * forwarded to the caller. A null workout renders nothing.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.app.compose.screen.logworkout.internal.ui.LogWorkoutExercise_WorkingSets
import com.belvaro.app.compose.screen.logworkout.internal.ui.LogWorkoutItem_BodyWeight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout

import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LogWorkingSetsView(
    workout: Workout?,
    showBodyWeight: Boolean,
    onSetClick: (Exercise, setIndex: Int) -> Unit,
    onAddSetClick: (Exercise) -> Unit,
    onWeightClick: (exercise: Exercise) -> Unit,
    setWeightExerciseId: String?,
    setWeightTextFieldValue: TextFieldValue? = null,
    bodyWeightTextFieldValue: TextFieldValue? = null,
    highlightedExerciseId: String? = null,
    onBodyWeightFocusChanged: (isFocused: Boolean) -> Unit,
    onCompleteSet: (Exercise, setIndex: Int) -> Unit,
    onResetSet: (Exercise, setIndex: Int) -> Unit,
    onRemoveSet: (Exercise, setIndex: Int) -> Unit,
    onLogRepsInSet: (Exercise, setIndex: Int, reps: Int?) -> Unit,
    onSetWeightChanged: (Exercise, setIndex: Int) -> Unit,
    bringIntoViewRequester: BringIntoViewRequester,
    onLongPressExercise: (Exercise) -> Unit,
    onLongPressExerciseWeight: (Exercise) -> Unit,
    proStatus: LogWorkoutViewModel.ProStatus,
    onLaunchProScreen: () -> Unit,
) {
    // Returning before the remember calls means a null workout emits no list at all, not an empty
    // one.
    workout ?: return

    // Remembered so the scroll position survives recomposition; the body-weight focus handler also
    // uses it to scroll.
    val lazyListState: LazyListState = rememberLazyListState()
    // Tied to this composition, so a scroll still running is cancelled when the view leaves the
    // screen.
    val coroutineScope = rememberCoroutineScope()

    // The large bottom padding leaves room after the last item so it can scroll clear of anything
    // drawn over the list's lower edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 8.dp,
            end = 8.dp,
            bottom = 128.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Null exercises count as an empty list. Items are keyed by exercise id, so ids must be
        // unique within the workout, because LazyColumn rejects duplicate keys. Keying by id lets
        // each card keep its state when exercises move.
        items(
            count = (workout.exercises ?: listOf()).count(),
            key = { index: Int -> (workout.exercises ?: listOf())[index].id }
        ) { index: Int ->
            val exercise: Exercise = (workout.exercises ?: listOf())[index]

            // Every card gets the same shared editing value, editing id and highlight id alongside
            // its own exercise.
            LogWorkoutExercise_WorkingSets(
                exercise = exercise,
                editingValue = setWeightTextFieldValue,
                editingExerciseId = setWeightExerciseId,
                onEditClick = onWeightClick,
                onSetClick = onSetClick,
                onAddSetClick = onAddSetClick,
                selectedExerciseId = highlightedExerciseId,
                onCompleteSet = onCompleteSet,
                onResetSet = onResetSet,
                onRemoveSet = onRemoveSet,
                onLogRepsInSet = onLogRepsInSet,
                onLongPressExercise = onLongPressExercise,
                onLongPressExerciseWeight = onLongPressExerciseWeight,
                onSetWeightChanged = onSetWeightChanged,
                proStatus = proStatus,
                onLaunchProScreen = onLaunchProScreen,
            )
        }

        // The body-weight row comes after all exercise items, so its index equals the exercise
        // count: with 3 exercises at indices 0 to 2, it sits at index 3.
        if (showBodyWeight) {
            item {
                LogWorkoutItem_BodyWeight(
                    weight = workout.bodyweight,
                    value = bodyWeightTextFieldValue,
                    onFocusChange = { isFocused: Boolean ->
                        // bring into view:
                        if (isFocused) {
                            // The scroll runs asynchronously, so onBodyWeightFocusChanged fires at
                            // once, before the animation ends. Losing focus skips the scroll but
                            // is still forwarded.
                            coroutineScope.launch {
                                // scroll to the body weight item that follows the exercises:
                                lazyListState.animateScrollToItem(index = (workout.exercises ?: listOf()).count())
                            }
                        }
                        onBodyWeightFocusChanged(isFocused)
                    },
                    bringIntoViewRequester = bringIntoViewRequester,
                )
            }
        }
    }
}
