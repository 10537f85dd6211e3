/*
 * Shows a workout's exercises as a scrolling list of working-set cards, with an optional
 * body-weight entry row after them. It holds no workout state of its own: every user action is
 * passed up through the given callbacks. The one thing it handles itself is focus on the
 * body-weight field, which scrolls the list to that row.
 */
package com.belvaro.feat2.logworkout.api.activity.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.belvaro.feat2.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.feat2.logworkout.internal.ui.LogWorkoutExercise_WorkingSets
import com.belvaro.feat2.logworkout.internal.ui.LogWorkoutItem_BodyWeight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.coroutines.launch

/**
 * The text-field values and the highlighted and set-weight exercise ids are passed unchanged to
 * every exercise card, so each card must work out for itself whether those values apply to it.
 */
@Composable
fun LogWorkingSetsView(
    workout: Workout?,
    bodyWeightShown: Boolean,
    onSetClick: (Exercise, Int) -> Unit,
    onAddSetClick: (Exercise) -> Unit,
    onWeightClick: (Exercise) -> Unit,
    highlightedExerciseId: String?,
    bodyWeightTextFieldValue: TextFieldValue? = null,
    setWeightTextFieldValue: TextFieldValue? = null,
    setWeightExerciseId: String? = null,
    onBodyWeightFocusChanged: (Boolean) -> Unit,
    onCompleteSet: (Exercise, Int) -> Unit,
    onResetSet: (Exercise, Int) -> Unit,
    onRemoveSet: (Exercise, Int) -> Unit,
    onLogRepsInSet: (Exercise, Int, Int) -> Unit,
    onSetWeightChanged: (Exercise, Int) -> Unit,
    bringIntoViewRequester: BringIntoViewRequester,
    onLongPressExercise: (Exercise) -> Unit,
    onLongPressExerciseWeight: (Exercise) -> Unit,
    proStatus: LogWorkoutViewModel.ProStatus,
    onLaunchProScreen: () -> Unit
) {
    // A null workout draws nothing, and the remembered list state and scope below are then never
    // created.
    if (workout == null) return

    // The list state is kept across recompositions so the focus handler can scroll this same list.
    val listState = rememberLazyListState()
    // This scope is tied to the composition, so a scroll it launches is cancelled when the view
    // leaves.
    val coroutineScope = rememberCoroutineScope()

    // The 128dp bottom padding lets the last row scroll well above the bottom edge of the screen.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 128.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items are keyed by exercise id, so a card's state stays with its exercise when the list
        // changes. The ids must be unique, because LazyColumn rejects duplicate keys. A null
        // exercise list gives zero items.
        items(
            workout.exercises.orEmpty().size,
            { index -> workout.exercises.orEmpty()[index].id }
        ) { index ->
            LogWorkoutExercise_WorkingSets(
                exercise = workout.exercises.orEmpty()[index],
                setWeightTextFieldValue = setWeightTextFieldValue,
                setWeightExerciseId = setWeightExerciseId,
                onWeightClick = onWeightClick,
                onSetClick = onSetClick,
                onAddSetClick = onAddSetClick,
                highlightedExerciseId = highlightedExerciseId,
                onCompleteSet = onCompleteSet,
                onResetSet = onResetSet,
                onRemoveSet = onRemoveSet,
                onLogRepsInSet = onLogRepsInSet,
                onLongPressExercise = onLongPressExercise,
                onLongPressExerciseWeight = onLongPressExerciseWeight,
                onSetWeightChanged = onSetWeightChanged,
                proStatus = proStatus,
                onLaunchProScreen = onLaunchProScreen
            )
        }

        /** Optional Bodyweight */

        if (bodyWeightShown) {
            item {
                LogWorkoutItem_BodyWeight(workout.bodyweight, bodyWeightTextFieldValue, { isFocused ->
                    if (isFocused) {
                        coroutineScope.launch {
                            // The body-weight row comes right after the exercises, so its index
                            // equals the exercise count. For example, with 3 exercises at indices
                            // 0 to 2, it is at index 3.
                            listState.animateScrollToItem(workout.exercises.orEmpty().size)
                        }
                    }
                    // The callback runs for both gaining and losing focus. The scroll is only
                    // launched here, not awaited, so this call happens at once.
                    onBodyWeightFocusChanged(isFocused)
                }, bringIntoViewRequester)
            }
        }
    }
}
