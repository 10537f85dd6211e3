/*
 * Renders the programs screen as a composable function object: it applies the system UI theme,
 * draws the root layout from the fragment's view model and tabs, and launches two long-running
 * effects. The navigation effect receives all five activity result launchers and seven of the nine
 * dialog flags, but not the two exercise dialog flags. That lets code outside this composition set
 * a shared MutableState flag that this composition reads on recomposition. Exercise, workout and
 * program dialogs appear only while their flag is true and the matching edited item from the view
 * model is non-null. The reset, create and ongoing-workout dialogs depend only on their flag. Each
 * dialog's confirm and dismiss callbacks are built from that same flag.
 */
package com.belvaro.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.data.util.getSetRepScheme
import com.belvaro.lib.core.temp.data.model.base.Theme

internal class ProgramsFragmentContent(
    private val theme: Theme,
    private val fragment: ProgramsFragment,
    private val isResetProgramDialogVisible: MutableState<Boolean>,
    private val isCreateProgramDialogVisible: MutableState<Boolean>,
    private val isOngoingWorkoutDialogVisible: MutableState<Boolean>,
    private val programSetupActivityResult: ActivityResultLauncher<Intent>,
    private val editWorkoutResult: ActivityResultLauncher<Intent>,
    private val isDuplicateProgramDialogVisible: MutableState<Boolean>,
    private val isDeleteProgramDialogVisible: MutableState<Boolean>,
    private val isRenameWorkoutDialogVisible: MutableState<Boolean>,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val setsRepsActivityResult: ActivityResultLauncher<Intent>,
    private val scheduleActivityResult: ActivityResultLauncher<Intent>,
    private val isRenameProgramDialogVisible: MutableState<Boolean>,
    private val isChangeExerciseWeightDialogVisible: MutableState<Boolean>,
    private val isChangeTimedExerciseSetsDialogVisible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // rememberSystemUiController keeps one controller across recompositions for
        // SLSystemUiThemeEffect to use with the given theme.
        val systemUiController = rememberSystemUiController()
        SLSystemUiThemeEffect(systemUiController, theme)
        // navigateUpAction builds the layout's up-navigation callback from the fragment.
        RootLayout(fragment.viewModel, fragment.tabs, navigateUpAction(fragment))
        val selectedProgram by fragment.viewModel.selectedProgram.collectAsState(initial = null)
        val onBoardingVisible = selectedProgram?.id == "SL_Madcow5x5"
        // The constant key means this effect starts once when the content enters composition and
        // is not restarted by recomposition. Changing the key to something that varies would
        // cancel and relaunch the navigation block.
        LaunchedEffect(
            key1 = "navigation",
            block = navigationEffect(
                fragment = fragment,
                programSetupActivityResult = programSetupActivityResult,
                editWorkoutResult = editWorkoutResult,
                isDuplicateProgramDialogVisible = isDuplicateProgramDialogVisible,
                isDeleteProgramDialogVisible = isDeleteProgramDialogVisible,
                isRenameWorkoutDialogVisible = isRenameWorkoutDialogVisible,
                editExerciseActivityResult = editExerciseResult,
                isCreateProgramDialogVisible = isCreateProgramDialogVisible,
                setsRepsActivityResult = setsRepsActivityResult,
                scheduleActivityResult = scheduleActivityResult,
                isResetProgramDialogVisible = isResetProgramDialogVisible,
                isOngoingWorkoutDialogVisible = isOngoingWorkoutDialogVisible,
                isRenameProgramDialogVisible = isRenameProgramDialogVisible
            )
        )
        // A null key is also constant, so this effect is likewise launched only once per entry
        // into composition.
        LaunchedEffect(
            key1 = null,
            block = sideEffect(fragment)
        )

        if (isResetVisible(isResetProgramDialogVisible)) {
            val onResetConfirmed = resetProgramAction(fragment, isResetProgramDialogVisible)
            // Confirm callbacks are rebuilt on every recomposition. Each onDismiss is remembered
            // per flag instance, so the same lambda is reused until a different MutableState is
            // passed in.
            val onDismiss = remember(isResetProgramDialogVisible) {
                closeResetProgramDialog(isResetProgramDialogVisible)
            }
            ResetProgramDialog(onConfirm = onResetConfirmed, onDismiss = onDismiss)
        }
        // collectAsState starts at null, so neither exercise dialog shows until the view model's
        // flow emits an exercise, even if a flag is already true.
        val editedExercise = fragment.viewModel.editedExercise.collectAsState(null).value
        editedExercise?.let { exercise ->
            if (isChangeWeightVisible(isChangeExerciseWeightDialogVisible)) {
                val onConfirm = changeExerciseWeightAction(
                    fragment,
                    isChangeExerciseWeightDialogVisible
                )
                val onDismiss = remember(isChangeExerciseWeightDialogVisible) {
                    closeChangeExerciseWeightDialog(isChangeExerciseWeightDialogVisible)
                }
                ExerciseChangeWeightDialog(
                    exercise = exercise,
                    onConfirm = onConfirm,
                    onDismiss = onDismiss
                )
            }
            if (isChangeTimedVisible(isChangeTimedExerciseSetsDialogVisible)) {
                // The scheme is recomputed from the exercise on each recomposition. Its first
                // component is the set count shown in the dialog, and the whole scheme is handed
                // to the confirm action.
                val setRepScheme = getSetRepScheme(exercise)
                val sets = setRepScheme.first
                val onConfirm = changeTimedSetsAction(
                    fragment,
                    setRepScheme,
                    isChangeTimedExerciseSetsDialogVisible
                )
                val onDismiss = remember(isChangeTimedExerciseSetsDialogVisible) {
                    closeChangeTimedSetsDialog(isChangeTimedExerciseSetsDialogVisible)
                }
                ChangeTimedExerciseSetsDialog(
                    sets = sets,
                    onConfirm = onConfirm,
                    onDismiss = onDismiss
                )
            }
        }
        // As with the exercise, a null edited workout suppresses the rename dialog regardless of
        // its flag.
        val editedWorkoutDefinition =
            fragment.viewModel.editedWorkoutDefinition.collectAsState(null).value
        editedWorkoutDefinition?.let { workoutDefinition ->
            if (isRenameWorkoutVisible(isRenameWorkoutDialogVisible)) {
                // A non-null nickname takes precedence over the stored name. With nickname null
                // and name Workout A, the field starts as Workout A.
                val currentName = workoutDefinition.nickname ?: workoutDefinition.name
                val onConfirm = renameWorkoutAction(fragment, isRenameWorkoutDialogVisible)
                val onDismiss = remember(isRenameWorkoutDialogVisible) {
                    closeRenameWorkoutDialog(isRenameWorkoutDialogVisible)
                }
                RenameWorkoutDialog(
                    currentName = currentName, onConfirm = onConfirm, onDismiss = onDismiss
                )
            }
        }
        val editedProgramDefinition =
            fragment.viewModel.editedProgramDefinition.collectAsState(null).value
        // All three program dialogs read this one edited program. If several flags were true
        // together, each dialog would be composed in the order below.
        editedProgramDefinition?.let { programDefinition ->
            if (isDuplicateVisible(isDuplicateProgramDialogVisible)) {
                // The suggested name appends a fixed suffix, so a program named Strength yields
                // Strength - Copy.
                val copyName = programDefinition.name + " - Copy"
                val onConfirm = duplicateProgramAction(fragment, isDuplicateProgramDialogVisible)
                val onDismiss = remember(isDuplicateProgramDialogVisible) {
                    closeDuplicateProgramDialog(isDuplicateProgramDialogVisible)
                }
                DuplicateProgramDialog(
                    copyName = copyName, onConfirm = onConfirm, onDismiss = onDismiss
                )
            }
            if (isDeleteVisible(isDeleteProgramDialogVisible)) {
                val name = programDefinition.name
                val onConfirm = deleteProgramAction(fragment, isDeleteProgramDialogVisible)
                val onDismiss = remember(isDeleteProgramDialogVisible) {
                    closeDeleteProgramDialog(isDeleteProgramDialogVisible)
                }
                DeleteProgramDialog(
                    programName = name, onConfirm = onConfirm, onDismiss = onDismiss
                )
            }
            if (isRenameProgramVisible(isRenameProgramDialogVisible)) {
                val name = programDefinition.name
                val onConfirm = renameProgramAction(fragment, isRenameProgramDialogVisible)
                val onDismiss = remember(isRenameProgramDialogVisible) {
                    closeRenameProgramDialog(isRenameProgramDialogVisible)
                }
                RenameProgramDialog(
                    currentName = name, onConfirm = onConfirm, onDismiss = onDismiss
                )
            }
        }
        // The create dialog does not depend on any edited item, so its flag alone decides whether
        // it shows.
        if (isCreateVisible(isCreateProgramDialogVisible)) {
            val onConfirm = createProgramAction(fragment, isCreateProgramDialogVisible)
            val onDismiss = remember(isCreateProgramDialogVisible) {
                closeCreateProgramDialog(isCreateProgramDialogVisible)
            }
            CreateProgramDialog(onConfirm = onConfirm, onDismiss = onDismiss)
        }
        if (isOngoingVisible(isOngoingWorkoutDialogVisible)) {
            // The confirm callback here is named onStartOver and is built by ongoingWorkoutAction
            // from the same flag the dismiss callback closes.
            val onStartOver = ongoingWorkoutAction(fragment, isOngoingWorkoutDialogVisible)
            val onDismiss = remember(isOngoingWorkoutDialogVisible) {
                closeOngoingWorkoutDialog(isOngoingWorkoutDialogVisible)
            }
            OngoingWorkoutWarningDialog(onStartOver = onStartOver, onDismiss = onDismiss)
        }
    }
}
