/*
 * Wires three view model flows of a LogWorkoutActivity to screen effects, each collected through
 * launchIn in the caller's scope, so all three collections stop when that scope is cancelled.
 * Navigation values start other activities, finish the activity or raise dialog flags.
 * Replace-exercise events open the add-exercise screen through the activity's result launcher, and
 * exercise-to-remove values are copied into the caller's dialog state. This function only writes
 * the three MutableState arguments; reading them is left to the caller.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState

import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun collectLogWorkoutFlows(
    scope: CoroutineScope,
    activity: LogWorkoutActivity,
    finishConfirmationDialogShown: MutableState<Boolean>,
    workoutDefinitionChangeDialogShown: MutableState<Boolean>,
    onExerciseToRemoveDialog: MutableState<Exercise?>,
) {
    activity.viewModel.navigationFlow
        .onEach {
            when (it) {
                LogWorkoutViewModel.Navigation.GO_TO_PRO_SCREEN -> {
                    activity.startActivity(NavAction.subscriptionsIntent(activity))
                }
                LogWorkoutViewModel.Navigation.GO_TO_EDIT_WORKOUT -> { }
                LogWorkoutViewModel.Navigation.OPEN_WORKOUT_FINISH_CONFIRMATION_DIALOG -> {
                    finishConfirmationDialogShown.value = true
                }
                LogWorkoutViewModel.Navigation.FINISH -> {
                    activity.finish()
                }
                LogWorkoutViewModel.Navigation.FINISH_WITH_SUMMARY -> {
                    // The summary screen opens only when the view model holds a saved workout; the
                    // activity finishes in either case.
                    activity.viewModel.savedWorkout?.let {
                        activity.startActivity(GoToAction.workoutSummaryActivity(it))
                    }
                    activity.finish()
                }
                LogWorkoutViewModel.Navigation.OPEN_DEFINITION_CHANGE_CONFIRMATION_DIALOG -> {
                    workoutDefinitionChangeDialogShown.value = true
                }
            }
        }
        .launchIn(scope)
    activity.viewModel.goToReplaceExerciseFlow.onEach {
        // The launched intent gets the ids of the exercises now in the workout, or an empty list
        // when the workout or its exercise list is null, plus true and the emitted value.
        activity.addExerciseResult.launch(GoToAction.addExerciseActivityIntent(
            (activity.viewModel.workoutFlow.value?.exercises?.map { it.id }) ?: emptyList(),
            true,
            it,
        ))
    }.launchIn(scope)
    activity.viewModel.exerciseToRemoveFlow.onEach {
        // A null exercise clears the dialog state and any other value opens it.
        when (it) {
            null -> {
                onExerciseToRemoveDialog.value = null
            }
            else -> {
                onExerciseToRemoveDialog.value = it
            }
        }
    }.launchIn(scope)
}
