/*
 * Shows the change-weights screen of the wizard from three view-model flows: the temporary
 * generator params, the week shown and the workouts. They are collected as Compose state, so the
 * screen redraws when any of them changes. Max lifts and increments push sibling routes, and the
 * week buttons step the week through the view model. Done confirms the change in the view model
 * and then pops back. Back and on-ramp do not navigate; they only raise dialog flags.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_ChangeWeights

/**
 * Both MutableState flags come from the caller and are only ever set to true here, so showing,
 * closing and acting on those dialogs is left to whoever reads them.
 */
class ProgramWizardChangeWeightsRoute(
    private val activity: ProgramWizardBelvaroActivity,
    private val isOnRampDialogShowing: MutableState<Boolean>,
    private val isDiscardChangesDialogShowing: MutableState<Boolean>,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each collectAsState call subscribes during composition, so each read always reflects the
        // latest flow value; the screen gets the temporary params, not a committed copy.
        val tempGeneratorParams = activity.viewModel.tempGeneratorParams.collectAsState().value
        val currentWeekShown = activity.viewModel.currentWeekShown.collectAsState().value
        val workouts = activity.viewModel.workouts.collectAsState().value

        // Set intervals and easy loading are switched off here: showSetIntervals is false,
        // easyLoadingEnabled is null, and their callbacks do nothing.
        ProgramWizardView_ChangeWeights(
            showSetIntervals = false,
            exerciseGeneratorParams = tempGeneratorParams,
            currentWeek = currentWeekShown,
            workouts = workouts,
            easyLoadingEnabled = null,
            onMaxLiftsPressed = {
                navHostController.navigate(ROUTE_MAX_LIFTS)
            },
            onOnRampPressed = {
                isOnRampDialogShowing.value = true
            },
            onIncrementsPressed = {
                navHostController.navigate(ROUTE_INCREMENTS)
            },
            onEasyLoadingToggled = {},
            onWeekIncreased = {
                activity.viewModel.onWeekIncreased()
            },
            onWeekDecreased = {
                activity.viewModel.onWeekDecreased()
            },
            onDonePressed = {
                activity.viewModel.onChangeWeightsConfirmed()
                navHostController.popBackStack()
            },
            onBackPressed = {
                isDiscardChangesDialogShowing.value = true
            },
            onSetIntervalsPressed = {},
            // The back-off and low-volume options of the main wizard are not part of this older
            // flow, so they stay hidden.
            showBackOffSets = false,
            showLowVolume = false,
            onBackoffToggled = {},
            onLowVolumePressed = {},
            onMadcowBackoffPressed = {},
        )
    }
}
