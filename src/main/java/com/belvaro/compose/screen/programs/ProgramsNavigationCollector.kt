/*
 * Subscribes to the view model's navigation stream and routes each emitted event to a
 * ProgramsNavigationHandler built from the launchers and dialog flags this class holds. The
 * collector only stores its constructor arguments and passes them through unchanged, while all
 * dispatch logic lives in the handler. Calling collect starts the subscription in the supplied
 * coroutine scope, so events are handled only while that scope is active.
 */
package com.belvaro.compose.screen.programs

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProgramsNavigationCollector(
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

    fun collect(coroutineScope: CoroutineScope) {
        // One handler is created per collect call and reused for every event that call receives.
        val navigationHandler = ProgramsNavigationHandler(
            activity = activity,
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
            isRenameProgramDialogVisible = isRenameProgramDialogVisible
        )
        // launchIn starts collection in a new coroutine and discards the returned Job, so
        // collection stops only when the scope is cancelled; events are handled one at a time in
        // emission order.
        activity.viewModel.navigation
            .onEach {
                navigationHandler.handle(it)
            }
            .launchIn(coroutineScope)
    }
}
