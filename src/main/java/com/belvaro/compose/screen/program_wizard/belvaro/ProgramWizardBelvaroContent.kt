/*
 * Renders the wizard's NavHost full screen on the theme background, starting at the choose
 * template route, with a graph built from the activity, the nav controller and both dialog flags.
 * After that it draws the on-ramp and discard changes dialogs whenever their flags are true.
 * System bar colours follow the current theme through SLSystemUiThemeEffect.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLOnRampDialog
import com.belvaro.lib.core.temp.data.model.base.Theme

/**
 * Hosts the Belvaro wizard graph and its two dialogs; dialog visibility lives in the caller's
 * MutableState objects so nav destinations can open them.
 */
@Composable
internal fun ProgramWizardBelvaroContent(
    theme: Theme,
    navHostController: NavHostController,
    activity: ProgramWizardBelvaroActivity,
    isOnRampDialogShowing: MutableState<Boolean>,
    isDiscardChangesDialogShowing: MutableState<Boolean>
) {

    val systemUiController = rememberSystemUiController()

    // Restyles the system bars for the given theme through the remembered controller.
    SLSystemUiThemeEffect(
        systemUiController = systemUiController,
        theme = theme
    )

    NavHost(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        navController = navHostController,
        startDestination = ROUTE_CHOOSE_TEMPLATE,
        builder = ProgramWizardBelvaroNavGraph(
            activity,
            navHostController,
            isOnRampDialogShowing,
            isDiscardChangesDialogShowing
        )
    )

    if (isOnRampDialogShowing.value) {
        // Generator params are a nested list. The on-ramp weeks shown come from the first entry
        // after flattening, and collectAsState subscribes only while the dialog is showing.
        val onRampWeeks =
            activity.viewModel.tempGeneratorParams.collectAsState()
                .value.flatten().first().onRampWeeks
        
        SLOnRampDialog(
            currentOnRamp = onRampWeeks,
            onConfirm = ProgramWizardOnRampChangedHandler(activity, isOnRampDialogShowing),
            onDismiss = remember(isOnRampDialogShowing) {
                ProgramWizardDismissOnRampDialog(isOnRampDialogShowing)
            },
        )
    }
    if (isDiscardChangesDialogShowing.value) {
        // The title and message are literal text, while the button labels come from string
        // resources.
        val title = "Discard changes"
        val message = "Are you sure you want to discard changes you've made?"
        val positive = stringResource(R.string.discard)
        val negative = stringResource(R.string.cancel)
        // Tells the view model the weight changes were dismissed, pops the current destination,
        // then clears the flag so the dialog leaves on the next recomposition. This lambda is
        // rebuilt on every recomposition.
        val onPositive = {
            activity.viewModel.onChangeWeightsDismissed()
            navHostController.popBackStack()
            isDiscardChangesDialogShowing.value = false
        }
        // The inner lambda is the remembered value. Cancel only hides the dialog and leaves the
        // view model and back stack untouched.
        val onNegative = remember(isDiscardChangesDialogShowing) {
            {
                isDiscardChangesDialogShowing.value = false
            }
        }

        SLAlertDialog(title, message, positive, negative, onPositive, onNegative)
    }
}
