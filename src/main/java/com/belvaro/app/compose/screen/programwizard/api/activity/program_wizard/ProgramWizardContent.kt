/*
 * Renders the program wizard. It applies the system UI theme, hosts a navigation graph of wizard
 * screens that starts at the base-template selection route, and overlays two dialogs controlled by
 * boolean states. The two MutableState flags belong to the caller and are passed both into
 * ChangeWeightsRoute and into the dialog callbacks. The on-ramp dialog reports a chosen value to
 * the view model. The discard dialog reverts weight changes through the view model and pops the
 * back stack. Every dialog callback sets its flag back to false, so the dialog drops out of
 * composition on the next recomposition.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLOnRampDialog
import com.belvaro.lib.core.temp.data.model.base.Theme

internal class ProgramWizardContent(
    private val theme: Theme,
    private val navHostController: NavHostController,
    private val activity: ProgramWizardActivity,
    private val isUserPro: Boolean,
    private val isOnRampDialogShowing: MutableState<Boolean>,
    private val isDiscardChangesDialogShowing: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val systemUIController = rememberSystemUiController()
        SLSystemUiThemeEffect(systemUIController, theme)
        val modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .safeDrawingPadding()
        // The graph-building lambda is remembered against every input it captures. NavHost then
        // receives the same lambda across recompositions, and a new one is built only when one of
        // these inputs changes.
        val buildNavGraph = remember(
            activity,
            isUserPro,
            navHostController,
            isOnRampDialogShowing,
            isDiscardChangesDialogShowing
        ) {
            { builder: NavGraphBuilder ->
                addProgramWizardRoutes(
                    activity,
                    isUserPro,
                    navHostController,
                    isOnRampDialogShowing,
                    isDiscardChangesDialogShowing,
                    builder
                )
            }
        }
        // The start destination string must exactly match a route registered in
        // addProgramWizardRoutes, because all route names here are plain literals.
        NavHost(navHostController, "ProgramWizardActivity.SelectBaseTemplate", modifier, builder = buildNavGraph)
        if (isOnRampDialogShowing.value) {
            // The params are collected only while the flag is true, so the subscription exists
            // only while the dialog is shown.
            val generatorParams = activity.viewModel.tempGeneratorParams.collectAsState().value
            val onOnRampChanged = remember(activity, isOnRampDialogShowing) {
                { i: Int -> handleOnRampChanged(activity, isOnRampDialogShowing, i) }
            }
            val onOnRampDismissed = remember(isOnRampDialogShowing) {
                { dismissOnRamp(isOnRampDialogShowing) }
            }
            // onRampWeeks is taken from the first element of the flattened generator params.
            // first() throws if the flattened result is empty.
            SLOnRampDialog(
                generatorParams.flatten().first().onRampWeeks,
                onOnRampChanged,
                onOnRampDismissed
            )
        }
        if (isDiscardChangesDialogShowing.value) {
            val discardText = stringResource(R.string.discard)
            val cancelText = stringResource(R.string.cancel)
            // Confirming reverts the weight changes and leaves the screen.
            val onDiscardConfirmed = remember(activity, navHostController, isDiscardChangesDialogShowing) {
                { handleChangeWeightsDismissed(activity, navHostController, isDiscardChangesDialogShowing) }
            }
            // Cancelling only lowers the flag, which keeps the edits and stays on the current
            // screen.
            val onDiscardCancelled = remember(isDiscardChangesDialogShowing) {
                { dismissChangeWeights(isDiscardChangesDialogShowing) }
            }
            SLAlertDialog("Discard changes", "Are you sure you want to discard changes you've made?", discardText, cancelText, onDiscardConfirmed, onDiscardCancelled)
        }
    }

    /**
     * The helpers take every dependency as an argument rather than reading instance fields, so
     * each remembered lambda holds only what its remember keys list.
     */
    companion object {
        // Registers every wizard screen on the navigation graph.
        private fun addProgramWizardRoutes(
            activity: ProgramWizardActivity,
            isUserPro: Boolean,
            controller: NavHostController,
            isOnRampDialogShowing: MutableState<Boolean>,
            isDiscardChangesDialogShowing: MutableState<Boolean>,
            builder: NavGraphBuilder
        ) {
            // Each destination builds a fresh content object whenever the destination composes. It
            // invokes that object with the destination's scope receiver (this) and its back-stack
            // entry (it).
            builder.composable("ProgramWizardActivity.SelectBaseTemplate") {
                ProgramWizardSelectBaseTemplateContent(
                    activity,
                    isUserPro,
                    controller
                )(this, it)
            }
            builder.composable("ProgramWizardActivity.SelectAssistanceTemplate") {
                ProgramWizardSelectAssistanceTemplateContent(
                    activity,
                    isUserPro,
                    controller
                )(this, it)
            }

            builder.composable("ProgramWizardActivity.GetStarted") {
                ProgramWizardGetStartedContent(activity, controller)(this, it)
            }

            // ChangeWeightsRoute is the only route that receives the two dialog flags.
            builder.composable("ProgramWizardActivity.ChangeWeights") {
                ChangeWeightsRoute(activity, controller, isOnRampDialogShowing, isDiscardChangesDialogShowing)
            }

            builder.composable("ProgramWizardActivity.MaxLifts") {
                MaxLiftsRoute(activity, controller)
            }

            // The routes from Increments through BackOffSets bring a screen object into scope with
            // with() and call its Content with the back-stack entry.
            builder.composable("ProgramWizardActivity.Increments") {
                with(ProgramWizardIncrementsScreen(activity, controller)) { Content(it) }
            }

            builder.composable("ProgramWizardActivity.SetIntervals") {
                with(ProgramWizardSetIntervalsScreen(activity, controller)) { Content(it) }
            }

            builder.composable("ProgramWizardActivity.LowVolume") {
                with(ProgramWizardLowVolumeScreen(activity, controller)) { Content(it) }
            }

            builder.composable("ProgramWizardActivity.BackOffSets") {
                with(ProgramWizardBackoffSetsScreen(activity, controller)) { Content(it) }
            }

            builder.composable("ProgramWizardActivity.EditWorkout") {
                ProgramWizardActivityEditWorkoutContent(activity, controller)(this, it)
            }

            builder.composable("ProgramWizardActivity.ReplaceSingleExercise") {
                ProgramWizardReplaceSingleExerciseContent(activity, controller)(this, it)
            }

            builder.composable("ProgramWizardActivity.ProgramInfo") {
                ProgramWizardProgramInfoContent(activity, controller)(this, it)
            }
        }

        /**
         * The chosen value reaches the view model before the flag is cleared. As a result, the
         * dialog closes only after the update has been issued.
         */
        private fun handleOnRampChanged(
            activity: ProgramWizardActivity,
            state: MutableState<Boolean>,
            i: Int
        ) {
            activity.viewModel.onOnRampChanged(i)
            state.value = false
        }

        /**
         * Dismissing closes the dialog without calling the view model, so the on-ramp setting
         * stays unchanged.
         */
        private fun dismissOnRamp(state: MutableState<Boolean>) {
            state.value = false
        }

        /**
         * The order of steps is fixed: revert the weight changes in the view model, leave the
         * screen by popping the back stack, then hide the dialog. The Boolean result of
         * popBackStack is ignored, so the flag is cleared even when nothing was popped.
         */
        private fun handleChangeWeightsDismissed(
            activity: ProgramWizardActivity,
            controller: NavHostController,
            state: MutableState<Boolean>
        ) {
            activity.viewModel.onChangeWeightsDismissed()
            controller.popBackStack()
            state.value = false
        }

        /**
         * This only hides the discard dialog, leaving both the view model and the back stack
         * untouched.
         */
        private fun dismissChangeWeights(state: MutableState<Boolean>) {
            state.value = false
        }
    }
}
