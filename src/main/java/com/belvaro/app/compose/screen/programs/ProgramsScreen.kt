package com.belvaro.app.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.belvaro.lib.core.temp.data.model.base.Theme

/**
 * The content the fragment sets on its ComposeView. The fragment's result launchers are handed on
 * under the names the screen uses: the program setup (wizard) result only asks for a reload, so it
 * is startForResume. viewModel is the fragment's own view model, which the screen reads through
 * the fragment.
 */
@Composable
internal fun ProgramsFragment.ProgramsScreenContent(
    viewModel: ProgramsViewModel,
    startForUpdateWorkout: ActivityResultLauncher<Intent>,
    startForUpdateExercise: ActivityResultLauncher<Intent>,
    startForUpdateSetRep: ActivityResultLauncher<Intent>,
    startForSwapSchedule: ActivityResultLauncher<Intent>,
    startForResume: ActivityResultLauncher<Intent>,
) {
    // The receiver is handed on as fragment, so the launchers and the fragment always come from
    // the same instance. viewModel is not passed on.
    ProgramsFragmentContent(
        fragment = this,
        editWorkoutResult = startForUpdateWorkout,
        editExerciseResult = startForUpdateExercise,
        setsRepsActivityResult = startForUpdateSetRep,
        scheduleActivityResult = startForSwapSchedule,
        programSetupActivityResult = startForResume,
    )
}

/**
 * The programs screen inside the theme. The weight and timed-sets dialog flags live here, saved
 * like the others. This version of the screen has no import/export dialog, so nothing sets the
 * two import/export flags and they show nothing.
 */
@Composable
fun ProgramsScreen(
    theme: Theme,
    fragment: ProgramsFragment,
    editWorkoutResult: ActivityResultLauncher<Intent>,
    isDeleteProgramDialogVisible: MutableState<Boolean>,
    isRenameWorkoutDialogVisible: MutableState<Boolean>,
    isResetProgramDialogVisible: MutableState<Boolean>,
    editExerciseResult: ActivityResultLauncher<Intent>,
    isDuplicateProgramDialogVisible: MutableState<Boolean>,
    setsRepsActivityResult: ActivityResultLauncher<Intent>,
    scheduleActivityResult: ActivityResultLauncher<Intent>,
    isImportExportDialogVisible: MutableState<Boolean>,
    isImportExportProgressDialogVisible: MutableState<Boolean>,
    isCreateProgramDialogVisible: MutableState<Boolean>,
    programSetupActivityResult: ActivityResultLauncher<Intent>,
    isOngoingWorkoutDialogVisible: MutableState<Boolean>,
    isRenameProgramDialogVisible: MutableState<Boolean>,
) {
    // Unlike the other flags, which the caller owns, these two are created here. rememberSaveable
    // keeps them across configuration changes and saved-state restore. Both start false, and the
    // caller has no handle to open or close them.
    val isChangeExerciseWeightDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isChangeTimedExerciseSetsDialogVisible = rememberSaveable { mutableStateOf(false) }

    // The two import/export flags are taken as parameters but not passed on to the content. theme
    // and every other flag go through unchanged.
    ProgramsScreenContent(
        theme = theme,
        fragment = fragment,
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
        programSetupActivityResult = programSetupActivityResult,
        isChangeExerciseWeightDialogVisible = isChangeExerciseWeightDialogVisible,
        isChangeTimedExerciseSetsDialogVisible = isChangeTimedExerciseSetsDialogVisible,
    )
}
