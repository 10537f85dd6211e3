/*
 * Turns each Navigation event from the programs view model into a UI effect: launching a result
 * launcher with an intent from GoToAction, starting an activity directly, or setting a dialog
 * visibility flag to true. Events that need data read it from the view model's current state
 * (edited workout, edited exercise, selected program) at the moment of handling, and skip the
 * action when that value is null. Dialogs are only opened here; closing them is left to whatever
 * else holds the same MutableState flags, such as the Hide and Confirm action classes.
 */
package com.belvaro.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.belvaro.compose.data.util.extractScheduleData
import com.belvaro.compose.data.util.generateEmptyWorkout
import com.belvaro.compose.screen.programs.ProgramsViewModel.Navigation
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

class ProgramsNavigationHandler(
    private val activity: ProgramsActivity,
    private val programSetupActivityResult: ActivityResultLauncher<Intent>,
    private val editWorkoutResult: ActivityResultLauncher<Intent>,
    private val isDuplicateProgramDialogVisible: MutableState<Boolean>,
    private val isDeleteProgramDialogVisible: MutableState<Boolean>,
    private val isRenameWorkoutDialogVisible: MutableState<Boolean>,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val isCreateProgramDialogVisible: MutableState<Boolean>,
    private val setsRepsActivityResult: ActivityResultLauncher<Intent>,
    private val scheduleActivityResult: ActivityResultLauncher<Intent>,
    private val isResetProgramDialogVisible: MutableState<Boolean>,
    private val isOngoingWorkoutDialogVisible: MutableState<Boolean>,
    private val isRenameProgramDialogVisible: MutableState<Boolean>,
) {

    /**
     * Runs on the collecting coroutine for each event; values not matched below fall into the
     * empty else branch and are ignored.
     */
    fun handle(navigation: Navigation) {
        when (navigation) {
            Navigation.GOTO_PROGRAM_SETUP_SL5X5_ACTIVITY -> {
                programSetupActivityResult.launch(GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO))
            }
            Navigation.GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY -> {
                programSetupActivityResult.launch(GoToAction.programWizardActivity(GoToAction.ProgramWizardType.MADCOW))
            }
            Navigation.GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY -> {
                programSetupActivityResult.launch(GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_INTERMEDIATE))
            }
            Navigation.GOTO_EDIT_WORKOUT_ACTIVITY -> {
                // Read at handling time, so if editedWorkoutDefinition is null when the event
                // arrives nothing is launched.
                val workout = activity.viewModel.editedWorkoutDefinition.value
                workout?.let {
                    // The edit screen receives the result of generateEmptyWorkout rather than the
                    // stored definition.
                    val withEmptyIds = it.generateEmptyWorkout()
                    val intent = GoToAction.editComposeWorkoutActivityIntent(withEmptyIds)
                    editWorkoutResult.launch(intent)
                }
            }
            Navigation.SHOW_DUPLICATE_PROGRAM_DIALOG -> {
                isDuplicateProgramDialogVisible.value = true
            }
            Navigation.SHOW_CONFIRM_DELETE_PROGRAM_DIALOG -> {
                isDeleteProgramDialogVisible.value = true
            }
            Navigation.SHOW_RENAME_WORKOUT_DIALOG -> {
                isRenameWorkoutDialogVisible.value = true
            }
            // This event launches the edit exercise activity, the same path as
            // SHOW_EDIT_SETS_DIALOG, and does nothing when no exercise is being edited.
            Navigation.SHOW_EDIT_EXERCISE_WEIGHT_DIALOG -> {
                activity.viewModel.editedExercise.value?.let {
                    showEditVolumeActivity(it)
                }
            }
            Navigation.SHOW_EDIT_SETS_DIALOG -> {
                activity.viewModel.editedExercise.value?.let {
                    showEditVolumeActivity(it)
                }
            }
            Navigation.SHOW_CREATE_PROGRAM_DIALOG -> {
                isCreateProgramDialogVisible.value = true
            }
            Navigation.GOTO_EDIT_SCHEDULE_ACTIVITY -> {
                // Schedule editing needs a selected program; with none, the event is dropped.
                activity.viewModel.selectedProgram.value?.let {
                    val scheduleArgs = it.extractScheduleData()
                    val intent = GoToAction.scheduleActivityIntent(scheduleArgs)
                    scheduleActivityResult.launch(intent)
                }
            }
            Navigation.GOTO_EDIT_SETS_REPS_ACTIVITY -> {
                activity.viewModel.editedExercise.value?.let {
                    val intent = GoToAction.setsRepsActivity2Intent(it)
                    setsRepsActivityResult.launch(intent)
                }
            }
            Navigation.GOTO_GO_PRO_ACTIVITY -> {
                // Started with startActivity rather than a launcher, so no result comes back to
                // this screen.
                activity.startActivity(GoToAction.goProActivityIntent())
            }
            Navigation.SHOW_CONFIRM_RESET_PROGRAM_DIALOG -> {
                isResetProgramDialogVisible.value = true
            }
            Navigation.SHOW_ONGOING_WORKOUT_DIALOG -> {
                isOngoingWorkoutDialogVisible.value = true
            }
            Navigation.SHOW_RENAME_PROGRAM_DIALOG -> {
                isRenameProgramDialogVisible.value = true
            }
            else -> {}
        }
    }

    /**
     * Builds the edit exercise intent from the current view model state; the Madcow flag is true
     * only when the selected program's id equals the literal below, and a null program or workout
     * definition yields false and a null id respectively. Intensity confirmation is requested on
     * every launch from here.
     */
    private fun showEditVolumeActivity(exercise: Exercise) {
        val isMadcow = activity.viewModel.selectedProgram.value?.id == "SL_Madcow5x5"
        val workoutDefinitionId = activity.viewModel.editedWorkoutDefinition.value?.id
        val intent = GoToAction.editExerciseActivityIntent(
            exercise = exercise,
            isExerciseIntensityNeedsConfirmation = true,
            isMadcow = isMadcow,
            workoutDefinitionId = workoutDefinitionId
        )
        editExerciseResult.launch(intent)
    }

}
