package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardChangeWeightsView

/**
 * Route for editing weights mid-wizard. The two dialog flags are owned by the caller, which shows
 * the dialogs; this screen only sets them to true.
 */
class ProgramWizardChangeWeightsRoute(
    private val activity: ProgramWizardBelvaroActivity,
    private val isOnRampDialogShowing: MutableState<Boolean>,
    private val isDiscardChangesDialogShowing: MutableState<Boolean>,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val tempGeneratorParams = activity.viewModel.tempGeneratorParams.collectAsState().value
        val currentWeekShown = activity.viewModel.currentWeekShown.collectAsState().value
        val workouts = activity.viewModel.workouts.collectAsState().value

        // isFreshInstall is fixed to false and programWizardType to null here, and the
        // ready-to-lift and start-program callbacks do nothing on this screen.
        ProgramWizardChangeWeightsView(
            isFreshInstall = false,
            tempGeneratorParams = tempGeneratorParams,
            currentWeekShown = currentWeekShown,
            workouts = workouts,
            programWizardType = null,
            onMaxLiftsPressedCallback = {
                navHostController.navigate("max_lifts")
            },
            onOnRampPressedCallback = {
                isOnRampDialogShowing.value = true
            },
            onIncrementsPressedCallback = {
                navHostController.navigate("increments")
            },
            onReadyToLiftPressedCallback = {},
            onNextWeekPressedCallback = {
                activity.viewModel.onWeekIncreased()
            },
            onPreviousWeekPressedCallback = {
                activity.viewModel.onWeekDecreased()
            },
            onDoneChangingWeightsPressedCallback = {
                activity.viewModel.onChangeWeightsConfirmed()
                navHostController.popBackStack()
            },
            onDiscardChangesPressedCallback = {
                isDiscardChangesDialogShowing.value = true
            },
            onStartProgramPressedCallback = {},
        )
    }
}
