/*
 * Connects the programs view model's navigation stream to the UI. Each value emitted by
 * fragment.viewModel.navigation is passed to handleNavigation, together with the activity-result
 * launchers and dialog-visibility states the caller supplies. Those launchers and states belong to
 * the composable that created them, so handleNavigation receives the same objects the screen
 * reads.
 */
package com.belvaro.app.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Returns as soon as collection is launched, because launchIn starts a child coroutine in the
 * receiver scope instead of suspending. Collection then stops only when that scope is cancelled,
 * and the returned Job is not kept.
 */
suspend fun CoroutineScope.collectNavigation(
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
    // Flow collection is sequential, so handleNavigation runs once per emission in emission order,
    // and a slow call delays the next navigation value.
    fragment.viewModel.navigation
        .onEach {
            handleNavigation(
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
                navigation = it
            )
        }
        .launchIn(this)
}
