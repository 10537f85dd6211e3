package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardChangeWeightsView

/**
 * Change-weights screen; dialog flags are passed in so they outlive this route and the host can
 * render the dialogs.
 */
internal class ProgramWizardMadcowChangeWeightsRoute(
    private val activity: ProgramWizardMadcowActivity,
    private val isOnRampDialogShowing: MutableState<Boolean>,
    private val isDiscardChangesDialogShowing: MutableState<Boolean>,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Edits are shown from tempGeneratorParams, so nothing is kept until save confirms them.
        ProgramWizardChangeWeightsView(
            enabled = true,
            generatorParams = activity.viewModel.tempGeneratorParams.collectAsState().value,
            builderState = activity.viewModel.currentWeekShown.collectAsState().value,
            workouts = activity.viewModel.workouts.collectAsState().value,
            easyLoadingState = activity.viewModel.easyLoading.collectAsState().value,

            onChangeMaxLiftsClicked = ProgramWizardMadcowNavigateToMaxLifts(navHostController),
            onShowOnRampDialog = remember(this.isOnRampDialogShowing) {
                ProgramWizardMadcowShowOnRampDialog(this.isOnRampDialogShowing)
            },
            onChangeIncrementsClicked = ProgramWizardMadcowNavigateToIncrements(navHostController),
            onEasyLoadingClicked = ProgramWizardMadcowToggleEasyLoading(activity),
            onIncreaseWeekClicked = ProgramWizardMadcowIncreaseWeek(activity),
            onDecreaseWeekClicked = ProgramWizardMadcowDecreaseWeek(activity),
            onSaveClicked = ProgramWizardMadcowConfirmChangeWeights(activity, navHostController),
            onShowDiscardChangesDialog = remember(this.isDiscardChangesDialogShowing) {
                ProgramWizardMadcowShowDiscardChangesDialog(
                    this.isDiscardChangesDialogShowing
                )
            },
            onSetIntervalsClicked = ProgramWizardMadcowNavigateToSetIntervals(navHostController),
        )
    }
}
