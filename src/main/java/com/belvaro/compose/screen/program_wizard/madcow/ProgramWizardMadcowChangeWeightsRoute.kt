/*
 * Renders the change-weights step of the Madcow wizard from four view-model state flows: temporary
 * generator params, the shown week, the workouts and the easy-loading flag. They are read through
 * collectAsState, so a change in any of them recomposes the view. Each button maps to a small
 * handler class that navigates, calls the view model, or raises a dialog flag. Those dialog flags
 * are the MutableState values passed in, which the caller owns.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_ChangeWeights

internal class ProgramWizardMadcowChangeWeightsRoute(
    private val activity: ProgramWizardMadcowActivity,
    private val isOnRampDialogShowing: MutableState<Boolean>,
    private val isDiscardChangesDialogShowing: MutableState<Boolean>,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ProgramWizardView_ChangeWeights(
            showSetIntervals = true,
            exerciseGeneratorParams = activity.viewModel.tempGeneratorParams.collectAsState().value,
            currentWeek = activity.viewModel.currentWeekShown.collectAsState().value,
            workouts = activity.viewModel.workouts.collectAsState().value,
            easyLoadingEnabled = activity.viewModel.easyLoading.collectAsState().value,

            onMaxLiftsPressed = ProgramWizardMadcowNavigateToMaxLifts(navHostController),
            onOnRampPressed = remember(this.isOnRampDialogShowing) {
                // remember keyed on the MutableState keeps one handler instance across
                // recompositions and builds a new one only if a different state object is passed
                // in.
                ProgramWizardMadcowShowOnRampDialog(this.isOnRampDialogShowing)
            },
            onIncrementsPressed = ProgramWizardMadcowNavigateToIncrements(navHostController),
            onEasyLoadingToggled = ProgramWizardMadcowToggleEasyLoading(activity),
            onWeekIncreased = ProgramWizardMadcowIncreaseWeek(activity),
            onWeekDecreased = ProgramWizardMadcowDecreaseWeek(activity),
            onDonePressed = ProgramWizardMadcowConfirmChangeWeights(activity, navHostController),
            onBackPressed = remember(this.isDiscardChangesDialogShowing) {
                // Back goes through the discard-changes dialog flag rather than popping directly,
                // unlike Done, which confirms and then pops.
                ProgramWizardMadcowShowDiscardChangesDialog(
                    this.isDiscardChangesDialogShowing
                )
            },
            onSetIntervalsPressed = ProgramWizardMadcowNavigateToSetIntervals(navHostController),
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
