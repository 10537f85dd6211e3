/*
 * Connects the change-weights screen to the wizard's view model. It collects eight state flows as
 * Compose state, so a new value from any of them recomposes the screen. Each user action becomes a
 * view-model call, a navigation to another wizard route, or a flip of one of two dialog flags that
 * the caller owns. Done confirms the changes in the view model before popping the back stack. Back
 * only raises the discard dialog and leaves the decision to whoever observes that flag.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_ChangeWeights

@Composable
internal fun ChangeWeightsRoute(
    activity: ProgramWizardActivity,
    navHostController: NavHostController,
    isOnRampDialogShowing: MutableState<Boolean>,
    isDiscardChangesDialogShowing: MutableState<Boolean>
) {
    // With the by delegate, each read returns the flow's latest collected value, and the
    // subscriptions last only while this composition is active.
    val isSetIntervalAvailable by activity.viewModel.isSetIntervalAvailable.collectAsState()
    val isBackoffEnabled by activity.viewModel.isBackoffEnabled.collectAsState()
    val isMadcowBackoffEnabled by activity.viewModel.isMadcowBackoffEnabled.collectAsState()
    val isLowVolumeEnabled by activity.viewModel.isLowVolumeEnabled.collectAsState()
    val tempGeneratorParams by activity.viewModel.tempGeneratorParams.collectAsState()
    val currentWeekShown by activity.viewModel.currentWeekShown.collectAsState()
    val workouts by activity.viewModel.workouts.collectAsState()
    val easyLoading by activity.viewModel.easyLoading.collectAsState()
    // View-model names differ from the view's parameters: isBackoffEnabled feeds
    // topBackoffSetsEnabled, isMadcowBackoffEnabled feeds showBackOffSets, and the Madcow action
    // opens the BackOffSets route.
    ProgramWizardView_ChangeWeights(
        showSetIntervals = isSetIntervalAvailable,
        topBackoffSetsEnabled = isBackoffEnabled,
        showBackOffSets = isMadcowBackoffEnabled,
        showLowVolume = isLowVolumeEnabled,
        exerciseGeneratorParams = tempGeneratorParams,
        currentWeek = currentWeekShown,
        workouts = workouts,
        easyLoadingEnabled = easyLoading,
        onMaxLiftsPressed = { navHostController.navigate("ProgramWizardActivity.MaxLifts") },
        onOnRampPressed = { isOnRampDialogShowing.value = true },
        onIncrementsPressed = { navHostController.navigate("ProgramWizardActivity.Increments") },
        onEasyLoadingToggled = { activity.viewModel.onEasyLoadingToggled() },
        onBackoffToggled = { activity.viewModel.onBackoffToggled() },
        onWeekIncreased = { activity.viewModel.onWeekIncreased() },
        onWeekDecreased = { activity.viewModel.onWeekDecreased() },
        onDonePressed = {
            activity.viewModel.onChangeWeightsConfirmed()
            navHostController.popBackStack()
        },
        onBackPressed = { isDiscardChangesDialogShowing.value = true },
        onSetIntervalsPressed = { navHostController.navigate("ProgramWizardActivity.SetIntervals") },
        onLowVolumePressed = { navHostController.navigate("ProgramWizardActivity.LowVolume") },
        onMadcowBackoffPressed = { navHostController.navigate("ProgramWizardActivity.BackOffSets") }
    )
}
