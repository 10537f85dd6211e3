/*
 * Draws the wizard screen: it applies the theme to the system bars, hosts the navigation graph
 * starting at the choose-template route, and overlays up to two dialogs whose visibility comes
 * from the MutableState flags passed in by the activity. The same flag objects are handed to
 * MadcowNavGraph. Each dialog sets its own flag back to false on confirm or dismiss, which removes
 * it on the next recomposition.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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

@Composable
internal fun ProgramWizardContent(
    theme: Theme,
    navHostController: NavHostController,
    activity: ProgramWizardMadcowActivity,
    isOnRampDialogShowing: MutableState<Boolean>,
    isDiscardChangesDialogShowing: MutableState<Boolean>,
) {
    SLSystemUiThemeEffect(rememberSystemUiController(), theme)

    NavHost(
        navController = navHostController,
        startDestination = ROUTE_CHOOSE_TEMPLATE,
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        builder = MadcowNavGraph(
            activity = activity,
            navHostController = navHostController,
            isOnRampDialogShowing = isOnRampDialogShowing,
            isDiscardChangesDialogShowing = isDiscardChangesDialogShowing
        )
    )

    if (isOnRampDialogShowing.value) {
        val tempGeneratorParams by activity.viewModel.tempGeneratorParams.collectAsState()
        // Takes onRampWeeks from the first entry of the flattened nested params; first() throws
        // NoSuchElementException if that list is empty, so this dialog needs at least one entry.
        val onRampWeeks = tempGeneratorParams.flatten().first().onRampWeeks

        SLOnRampDialog(
            currentOnRamp = onRampWeeks,
            onConfirm = {
                activity.viewModel.onOnRampChanged(it)
                isOnRampDialogShowing.value = false
            },
            onDismiss = { isOnRampDialogShowing.value = false }
        )
    }

    // On confirm, the view model drops the changes and the back stack is popped before the flag is
    // cleared, so the user leaves the current destination.
    if (isDiscardChangesDialogShowing.value) {
        SLAlertDialog(
            title = "Discard changes",
            message = "Are you sure you want to discard changes you've made?",
            confirmText = stringResource(R.string.discard),
            dismissText = stringResource(R.string.cancel),
            onConfirm = {
                activity.viewModel.onChangeWeightsDismissed()
                navHostController.popBackStack()
                isDiscardChangesDialogShowing.value = false
            },
            onDismiss = { isDiscardChangesDialogShowing.value = false }
        )
    }
}
