/*
 * Renders the edit-workout screen for an activity and turns the view model's one-shot flows into
 * activity results and navigation. Each call collects four state flows and wraps the screen in the
 * theme taken from the UI state. It then starts flow collectors that either call setResult
 * followed by finish, or open the subscriptions screen.
 */
package com.belvaro.app.compose.screen.editworkout

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalFocusManager
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.belvaro2.navigation.NavAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Used as composable content. The two launchers are passed unchanged to the screen, for editing
 * and for adding exercises.
 */
internal class EditWorkoutContent(
    private val activity: EditWorkoutActivity,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val addExerciseResult: ActivityResultLauncher<Intent>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // collectAsState reads the current value and recomposes this function whenever the flow
        // emits a new one.
        val uiState = activity.viewModel.uiState.collectAsState().value
        val proStatus = activity.viewModel.proStatus.collectAsState().value
        val currentDate = activity.viewModel.currentDate.collectAsState().value
        val deleteAvailable = activity.viewModel.isDeleteAvailable.collectAsState().value
        // rememberSaveable keeps this flag across configuration changes, so an open delete dialog
        // stays open after rotation.
        val openDeleteDialog = rememberSaveable {
            mutableStateOf(false)
        }
        val proBannerActive = rememberSaveable { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current
        SLTheme(
            theme = uiState.theme,
        ) {
            EditWorkoutScreen(
                state = uiState,
                upBackAction = activity,
                openDeleteDialog = openDeleteDialog,
                deleteButtonVisible = currentDate,
                editExerciseResult = editExerciseResult,
                showProBanner = proBannerActive,
                proStatus = proStatus,
                focusManager = focusManager,
                deleteDialogVisible = deleteAvailable,
                addExerciseResult = addExerciseResult,
            )
        }

        // A constant null key starts these collectors once, when the content enters composition.
        // Recompositions do not restart them, and they are cancelled when the content leaves
        // composition.
        LaunchedEffect(null) {
            activity.viewModel.setResultAndFinishSharedFlow.onEach {
                // The emitted pair's first element goes out as the edited workout and its second
                // as the applied-to-all flag. setResult runs before finish so the caller receives
                // them.
                activity.setResult(
                    Activity.RESULT_OK, Intent()
                        .putExtra(
                            "EditWorkoutActivity.EditedWorkout", it.first,
                        )
                        .putExtra(
                            "EditWorkoutActivity.ExerciseAppliedToAll",
                            it.second,
                        )
                )
                activity.finish()
            }.launchIn(this)

            activity.viewModel.goToGoProActivityFlow.onEach {
                // Emissions of false are ignored. Only true opens the subscriptions screen, and
                // this activity stays open beneath it.
                if (it) {
                    val intent = NavAction.subscriptionsIntent(activity)
                    activity.startActivity(intent)
                }
            }.launchIn(this)

            activity.viewModel.workoutDeletedResult.onEach {
                // false is ignored. The result carries only the deletion flag, so no edited
                // workout is returned.
                if (it) {
                    activity.setResult(
                        Activity.RESULT_OK, Intent().putExtra(
                            "EditWorkoutActivity.EditedWorkout.IsDeleted",
                            it,
                        )
                    )
                    activity.finish()
                }
            }.launchIn(this)
        }
    }
}
