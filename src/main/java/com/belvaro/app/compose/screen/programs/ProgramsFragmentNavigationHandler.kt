/*
 * Turns each navigation event from ProgramsViewModel into one UI action: it launches an activity
 * through one of the result launchers, starts the subscriptions screen, or sets one dialog flag to
 * true. The branches that launch an editor first read the current value from the fragment's view
 * model: the edited workout definition, the selected program or the edited exercise. When that
 * value is null, they do nothing. handleNavigation builds a new handler for each event and calls
 * it once, so no state carries over between events apart from the launchers and flags passed in.
 * This code only ever sets a dialog flag to true and never back to false.
 */
package com.belvaro.app.compose.screen.programs

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.belvaro.app.compose.data.util.extractScheduleData
import com.belvaro.app.compose.data.util.generateEmptyWorkout
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.navigation.GoToAction

/**
 * Holds one result launcher for each kind of destination whose result matters. editExerciseResult
 * is shared by the two edit-exercise events, and programSetupActivityResult by all eight program
 * wizards.
 */
internal class ProgramsFragmentNavigationHandler(
    private val fragment: ProgramsFragment,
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
     * Each branch does its work without waiting. An ActivityResultLauncher only starts the
     * activity, and the result is delivered later to the callback the launcher was registered
     * with.
     */
    suspend operator fun invoke(navigation: ProgramsViewModel.Navigation) {
        when (navigation) {
            ProgramsViewModel.Navigation.GOTO_EDIT_WORKOUT_ACTIVITY -> {
                // Launches nothing when no workout definition is being edited. The intent carries
                // the empty workout that generateEmptyWorkout builds from the definition, not the
                // definition itself.
                fragment.viewModel.editedWorkoutDefinition.value?.let {
                    editWorkoutResult.launch(GoToAction.editComposeWorkoutActivityIntent(it.generateEmptyWorkout()))
                }
            }

            // This event is accepted and ignored: it launches nothing and changes no flag.
            ProgramsViewModel.Navigation.GOTO_EDIT_EXERCISES_ACTIVITY -> Unit
            ProgramsViewModel.Navigation.GOTO_EDIT_SCHEDULE_ACTIVITY -> {
                // The schedule screen gets only the data that extractScheduleData takes from the
                // selected program. With no selected program, nothing is launched.
                fragment.viewModel.selectedProgram.value?.let {
                    scheduleActivityResult.launch(GoToAction.scheduleActivityIntent(it.extractScheduleData()))
                }
            }

            ProgramsViewModel.Navigation.GOTO_EDIT_SETS_REPS_ACTIVITY -> {
                fragment.viewModel.editedExercise.value?.let {
                    setsRepsActivityResult.launch(GoToAction.setsRepsActivity2Intent(it))
                }
            }

            // Started with startActivity rather than a launcher, so no result comes back.
            // requireContext throws if the fragment is not attached.
            ProgramsViewModel.Navigation.GOTO_GO_PRO_ACTIVITY -> fragment.startActivity(NavAction.subscriptionsIntent(fragment.requireContext()))
            // All wizard branches share programSetupActivityResult and differ only in the wizard
            // type they pass.
            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_MADCOW_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.MADCOW)
            )

            // The SL5X5 events map to BELVARO wizard types. For example,
            // GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY opens BELVARO_LITE, and the ULTRAMAX event
            // opens BELVARO_ULTRA_MAX. A new variant needs a constant in both enums.
            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO)
            )

            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_INTERMEDIATE_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_INTERMEDIATE)
            )

            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_MINI_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_MINI)
            )

            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_LITE_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_LITE)
            )

            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_PLUS_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_PLUS)
            )

            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRA_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_ULTRA)
            )

            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_QUARANTINE_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_QUARANTINE)
            )

            ProgramsViewModel.Navigation.GOTO_PROGRAM_SETUP_SL5X5_ULTRAMAX_ACTIVITY -> programSetupActivityResult.launch(
                GoToAction.programWizardActivity(GoToAction.ProgramWizardType.BELVARO_ULTRA_MAX)
            )

            // Writing to the Compose state makes any composable that reads it recompose.
            ProgramsViewModel.Navigation.SHOW_CONFIRM_DELETE_PROGRAM_DIALOG -> isDeleteProgramDialogVisible.value =
                true
            ProgramsViewModel.Navigation.SHOW_CONFIRM_RESET_PROGRAM_DIALOG -> isResetProgramDialogVisible.value =
                true
            ProgramsViewModel.Navigation.SHOW_CREATE_PROGRAM_DIALOG -> isCreateProgramDialogVisible.value =
                true
            ProgramsViewModel.Navigation.SHOW_DUPLICATE_PROGRAM_DIALOG -> isDuplicateProgramDialogVisible.value =
                true
            // isMasterProgram is always true here. isMadcowProgram is true only when the selected
            // program's id is exactly "SL_Madcow5x5". With no selected program, the comparison is
            // null == "SL_Madcow5x5", which gives false. workoutDefinitionId is null when no
            // workout definition is being edited.
            ProgramsViewModel.Navigation.SHOW_EDIT_EXERCISE_WEIGHT_DIALOG -> {
                fragment.viewModel.editedExercise.value?.let {
                    editExerciseResult.launch(
                        GoToAction.editExerciseActivityIntent(
                            exercise = it,
                            isMasterProgram = true,
                            isMadcowProgram = fragment.viewModel.selectedProgram.value?.id == "SL_Madcow5x5",
                            workoutDefinitionId = fragment.viewModel.editedWorkoutDefinition.value?.id
                        )
                    )
                }
            }

            // Builds the same intent through the same launcher as
            // SHOW_EDIT_EXERCISE_WEIGHT_DIALOG, so the two events give identical results.
            ProgramsViewModel.Navigation.SHOW_EDIT_SETS_DIALOG -> {
                fragment.viewModel.editedExercise.value?.let {
                    editExerciseResult.launch(
                        GoToAction.editExerciseActivityIntent(
                            exercise = it,
                            isMasterProgram = true,
                            isMadcowProgram = fragment.viewModel.selectedProgram.value?.id == "SL_Madcow5x5",
                            workoutDefinitionId = fragment.viewModel.editedWorkoutDefinition.value?.id
                        )
                    )
                }
            }

            // Like the other SHOW_ branches, this only raises the flag.
            ProgramsViewModel.Navigation.SHOW_ONGOING_WORKOUT_DIALOG -> isOngoingWorkoutDialogVisible.value =
                true

            ProgramsViewModel.Navigation.SHOW_RENAME_PROGRAM_DIALOG -> isRenameProgramDialogVisible.value =
                true

            ProgramsViewModel.Navigation.SHOW_RENAME_WORKOUT_DIALOG -> isRenameWorkoutDialogVisible.value =
                true
        }
    }
}

/**
 * Handles one navigation event of the programs screen with a handler built for the given fragment,
 * result launchers and dialog flags.
 */
internal suspend fun handleNavigation(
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
    isRenameProgramDialogVisible: MutableState<Boolean>,
    navigation: ProgramsViewModel.Navigation,
) {
    // Creates a handler and calls its invoke operator on the event straight away. Nothing is
    // cached, so every call uses the launchers and flags passed in that time.
    ProgramsFragmentNavigationHandler(
        fragment = fragment,
        programSetupActivityResult = programSetupActivityResult,
        editWorkoutResult = editWorkoutResult,
        isDuplicateProgramDialogVisible = isDuplicateProgramDialogVisible,
        isDeleteProgramDialogVisible = isDeleteProgramDialogVisible,
        isRenameWorkoutDialogVisible = isRenameWorkoutDialogVisible,
        editExerciseResult = editExerciseResult,
        isCreateProgramDialogVisible = isCreateProgramDialogVisible,
        setsRepsActivityResult = setsRepsActivityResult,
        scheduleActivityResult = scheduleActivityResult,
        isResetProgramDialogVisible = isResetProgramDialogVisible,
        isOngoingWorkoutDialogVisible = isOngoingWorkoutDialogVisible,
        isRenameProgramDialogVisible = isRenameProgramDialogVisible,
    )(navigation)
}
