/*
 * Puts the screen under a modal bottom sheet and links the sheet's actions to state that the
 * caller owns through MutableState holders. Each sheet action hides the sheet first. Replace is
 * deferred: the id waits in exerciseToReplace until the effect sees the sheet settle at Hidden,
 * which is also when modalData resets to None. Change weight leaves the exercise and set index in
 * selectedExercise and selectedPosition for the caller. launchModalSheet opens or closes the sheet
 * from outside.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel.ModalData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.launch

/**
 * The bottom sheet over the screen. What is picked in the sheet happens as it goes down: replace
 * opens the exercise picker once the sheet is hidden, remove asks for confirmation, change weight
 * opens the keyboard for that weight. Back closes an open sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LogWorkoutActivityOnCreateSheetLayout(
    activity: LogWorkoutActivity,
    modalSheetState: ModalBottomSheetState,
    modalData: MutableState<ModalData>,
    exerciseToReplace: MutableState<String?>,
    selectedExercise: MutableState<Exercise?>,
    selectedPosition: MutableState<Int?>,
    content: @Composable () -> Unit,
) {
    // hide() suspends, so each hide is launched in this scope, which is bound to the composition.
    val scope = rememberCoroutineScope()
    val hideSheet: () -> Unit = { scope.launch { modalSheetState.hide() } }

    // Keyed on the settled value, so it runs again each time the sheet comes to rest, including at
    // first composition.
    LaunchedEffect(modalSheetState.currentValue) {
        if (modalSheetState.currentValue == ModalBottomSheetValue.Hidden) {
            // Resetting to None swaps in the spacer, so old content is gone before the next show.
            modalData.value = ModalData.None
            // Cleared before the call, so a later run of the effect while hidden can't start the
            // same replacement twice.
            exerciseToReplace.value?.let { exerciseId ->
                exerciseToReplace.value = null
                activity.viewModel.onReplaceExercisePressed(exerciseId)
            }
        }
    }

    // Enabled only while the sheet shows, so back otherwise reaches the activity's own handling.
    BackHandler(enabled = modalSheetState.isVisible) { hideSheet() }

    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = MaterialTheme.colors.surface,
        sheetContent = {
            LogWorkoutActivityOnCreateSheetContent(
                activity = activity,
                data = modalData.value,
                onDismiss = hideSheet,
                onReplace = { exerciseId ->
                    exerciseToReplace.value = exerciseId
                    hideSheet()
                },
                onRemove = { exerciseId ->
                    hideSheet()
                    activity.viewModel.workoutFlow.value?.exercises
                        ?.firstOrNull { it.id == exerciseId }
                        ?.let { ExerciseRemovedFunction(activity).invoke(it) }
                },
                onChangeWeight = { exercise, setIndex ->
                    hideSheet()
                    selectedExercise.value = exercise
                    selectedPosition.value = setIndex
                },
            )
        },
        content = content,
    )
}

/**
 * Shows data in the sheet, or hides the sheet for None.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun launchModalSheet(
    data: ModalData,
    modalSheetState: ModalBottomSheetState,
    modalData: MutableState<ModalData>,
) {
    if (data == ModalData.None) {
        // None leaves modalData alone; the layout's effect resets it once the sheet is hidden.
        modalSheetState.hide()
        return
    }
    // Content is set before show(), so the sheet slides in with the new data rather than the
    // spacer.
    modalData.value = data
    modalSheetState.show()
}
