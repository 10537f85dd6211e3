/*
 * Turns each value of the programs view model's navigation flow into a UI effect. The effect is
 * either showing a dialog, by setting its visibility state to true through OnCreateViewDialogs, or
 * starting an activity, through one of the supplied result launchers or plain startActivity.
 * Branches that need data read the view model's current editedWorkoutDefinition, editedExercise or
 * selectedProgram value when the event arrives, and skip the launch if that value is null.
 * Collection runs in the receiver scope and stops when that scope is cancelled.
 */
package com.belvaro.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.belvaro.compose.data.util.extractScheduleData
import com.belvaro.compose.data.util.generateEmptyWorkout
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.navigation.GoToAction.ProgramWizardType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The MutableState flags are shared with the composables that draw the dialogs. This function only
 * sets them to true; HideResetProgramDialogAction and ResetProgramConfirmAction set the reset flag
 * back to false.
 */
internal fun CoroutineScope.collectProgramsNavigation(
    fragment: ProgramsFragment,
    programSetupActivityResult: ActivityResultLauncher<Intent>,
    editWorkoutResult: ActivityResultLauncher<Intent>,
    isDuplicateProgramDialogVisible: MutableState<Boolean>,
    isDeleteProgramDialogVisible: MutableState<Boolean>,
    isRenameWorkoutDialogVisible: MutableState<Boolean>,
    editExerciseResult: ActivityResultLauncher<Intent>,
    isCreateProgramDialogVisible: MutableState<Boolean>,
    setsRepsActivityResult: ActivityResultLauncher<Intent>,
    scheduleActivityResult: ActivityResultLauncher<Intent>,
    isResetProgramDialogVisible: MutableState<Boolean>,
    isOngoingWorkoutDialogVisible: MutableState<Boolean>,
    isRenameProgramDialogVisible: MutableState<Boolean>
) {
    // Events are handled one at a time, in emission order, on the collecting coroutine. launchIn
    // below starts that collection in this scope and returns without waiting.
    fragment.viewModel.navigation
        .onEach {
            when (it) {
                ProgramsViewModel.Navigation.GOTO_EDIT_WORKOUT_ACTIVITY -> {
                    // The definition is turned into an empty workout before being put in the
                    // intent. If no definition is being edited, intent stays null and nothing is
                    // launched or reported.
                    val intent = fragment.viewModel.editedWorkoutDefinition.value?.let {
                        GoToAction.editComposeWorkoutActivityIntent(
                            workout = it.generateEmptyWorkout()
                        )
                    }
                    if (intent != null) {
                        editWorkoutResult.launch(intent)
                    }
                }
                // Dialog events only flip visibility, so a repeated event while the dialog is
                // already open just sets true again.
                ProgramsViewModel.Navigation.SHOW_DUPLICATE_PROGRAM_DIALOG -> OnCreateViewDialogs.setDuplicateProgramDialogVisible(
                    isDuplicateProgramDialogVisible,
                    true
                )
                ProgramsViewModel.Navigation.SHOW_CONFIRM_DELETE_PROGRAM_DIALOG -> OnCreateViewDialogs.setDeleteProgramDialogVisible(
                    isDeleteProgramDialogVisible,
                    true
                )
                ProgramsViewModel.Navigation.SHOW_RENAME_WORKOUT_DIALOG -> OnCreateViewDialogs.setRenameWorkoutDialogVisible(
                    isRenameWorkoutDialogVisible,
                    true
                )
                // This branch opens the edit exercise activity through editExerciseResult rather
                // than a dialog. isMadcow is true only when the selected program's id equals
                // "SL_Madcow5x5", and false when no program is selected. workoutDefinitionId may
                // be null.
                ProgramsViewModel.Navigation.SHOW_EDIT_EXERCISE_WEIGHT_DIALOG -> {
                    val pendingExercise = fragment.viewModel.editedExercise.value
                    if (pendingExercise != null) {
                        editExerciseResult.launch(
                            GoToAction.editExerciseActivityIntent(
                                exercise = pendingExercise,
                                showTabs = true,
                                isMadcow = fragment.viewModel.selectedProgram.value?.id == "SL_Madcow5x5",
                                workoutDefinitionId = fragment.viewModel.editedWorkoutDefinition.value?.id
                            )
                        )
                    }
                }
                ProgramsViewModel.Navigation.SHOW_CREATE_PROGRAM_DIALOG -> OnCreateViewDialogs.setCreateProgramDialogVisible(
                    isCreateProgramDialogVisible,
                    true
                )
                // Skipped when no exercise is being edited; the result returns through
                // setsRepsActivityResult.
                ProgramsViewModel.Navigation.GOTO_EDIT_SETS_REPS_ACTIVITY -> {
                    val pendingExercise = fragment.viewModel.editedExercise.value
                    if (pendingExercise != null) {
                        setsRepsActivityResult.launch(
                            GoToAction.setsRepsActivity2Intent(
                                exercise = pendingExercise
                            )
                        )
                    }
                }
                // The schedule screen gets only what extractScheduleData takes from the selected
                // program, not the program itself. Nothing happens when no program is selected.
                ProgramsViewModel.Navigation.GOTO_EDIT_SCHEDULE_ACTIVITY -> {
                    val program = fragment.viewModel.selectedProgram.value
                    if (program != null) {
                        scheduleActivityResult.launch(
                            GoToAction.scheduleActivityIntent(extractScheduleData(program))
                        )
                    }
                }
                // This builds the same intent as the weight branch above, so both events reach one
                // result callback. A change to one branch is not mirrored in the other.
                ProgramsViewModel.Navigation.SHOW_EDIT_SETS_DIALOG -> {
                    val pendingExercise = fragment.viewModel.editedExercise.value
                    if (pendingExercise != null) {
                        editExerciseResult.launch(
                            GoToAction.editExerciseActivityIntent(
                                exercise = pendingExercise,
                                showTabs = true,
                                isMadcow = fragment.viewModel.selectedProgram.value?.id == "SL_Madcow5x5",
                                workoutDefinitionId = fragment.viewModel.editedWorkoutDefinition.value?.id
                            )
                        )
                    }
                }
                // Started with plain startActivity, so no result comes back to this screen.
                ProgramsViewModel.Navigation.GOTO_GO_PRO_ACTIVITY -> fragment.startActivity(GoToAction.goProActivityIntent())
                ProgramsViewModel.Navigation.SHOW_CONFIRM_RESET_PROGRAM_DIALOG -> OnCreateViewDialogs.setResetProgramDialogVisible(
                    isResetProgramDialogVisible,
                    true
                )
                ProgramsViewModel.Navigation.SHOW_ONGOING_WORKOUT_DIALOG -> OnCreateViewDialogs.setOngoingWorkoutDialogVisible(
                    isOngoingWorkoutDialogVisible,
                    true
                )
                ProgramsViewModel.Navigation.SHOW_RENAME_PROGRAM_DIALOG -> OnCreateViewDialogs.setRenameProgramDialogVisible(
                    isRenameProgramDialogVisible,
                    true
                )
                // The nine program setup events all use programSetupActivityResult and differ only
                // in the ProgramWizardType passed, so one result handler receives every wizard's
                // outcome.
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.MADCOW)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO_INTERMEDIATE)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_MINI_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO_MINI)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO_LITE)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_PLUS_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO_PLUS)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRA_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO_ULTRA)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_QUARANTINE_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO_QUARANTINE)
                )
                ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRAMAX_ACTIVITY -> programSetupActivityResult.launch(
                    GoToAction.programWizardActivity(ProgramWizardType.BELVARO_ULTRA_MAX)
                )
                else -> Unit
            }
        }
        .launchIn(this)
}
