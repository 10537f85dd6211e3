/*
 * Builds the root of the programs screen. It reads the theme from the fragment's view model and
 * creates the dialog-visibility flags. It passes those flags and the five activity-result
 * launchers into ProgramsScreen, which is wrapped in SLTheme. The flags are owned here, so
 * everything ProgramsScreen hands them to shares one set of states, while the launchers come from
 * the caller and are only passed through.
 */
package com.belvaro.app.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.belvaro.app.compose.branding.SLTheme

@Composable
fun ProgramsFragmentContent(
    fragment: ProgramsFragment,
    editWorkoutResult: ActivityResultLauncher<Intent>,
    editExerciseResult: ActivityResultLauncher<Intent>,
    setsRepsActivityResult: ActivityResultLauncher<Intent>,
    scheduleActivityResult: ActivityResultLauncher<Intent>,
    programSetupActivityResult: ActivityResultLauncher<Intent>
) {
    // collectAsState with no initial value only accepts a StateFlow, so the first composition
    // already has a theme, and each new theme value recomposes this function.
    val theme = fragment.viewModel.getTheme().collectAsState()
    // rememberSaveable keeps each flag in saved instance state, so an open dialog stays open after
    // rotation or process recreation; every flag starts false, meaning hidden.
    val isDuplicateProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isDeleteProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isRenameWorkoutDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isCreateProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isResetProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isOngoingWorkoutDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isRenameProgramDialogVisible = rememberSaveable { mutableStateOf(false) }
    // The two import/export flags go only to ProgramsScreen in this file.
    val isImportExportDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isImportExportProgressDialogVisible = rememberSaveable { mutableStateOf(false) }
    // theme.value is read for both SLTheme and ProgramsScreen, so on any recomposition both
    // receive the same theme.
    SLTheme(
        theme = theme.value,
        content = {
            ProgramsScreen(
                theme = theme.value,
                fragment = fragment,
                editWorkoutResult = editWorkoutResult,
                isDeleteProgramDialogVisible = isDeleteProgramDialogVisible,
                isRenameWorkoutDialogVisible = isRenameWorkoutDialogVisible,
                isResetProgramDialogVisible = isResetProgramDialogVisible,
                editExerciseResult = editExerciseResult,
                isDuplicateProgramDialogVisible = isDuplicateProgramDialogVisible,
                setsRepsActivityResult = setsRepsActivityResult,
                scheduleActivityResult = scheduleActivityResult,
                isImportExportDialogVisible = isImportExportDialogVisible,
                isImportExportProgressDialogVisible = isImportExportProgressDialogVisible,
                isCreateProgramDialogVisible = isCreateProgramDialogVisible,
                programSetupActivityResult = programSetupActivityResult,
                isOngoingWorkoutDialogVisible = isOngoingWorkoutDialogVisible,
                isRenameProgramDialogVisible = isRenameProgramDialogVisible
            )
        }
    )
}
