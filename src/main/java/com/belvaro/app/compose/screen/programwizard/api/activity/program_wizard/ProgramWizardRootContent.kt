/*
 * Builds the wizard's top-level Compose screen for an activity. It reads the theme and pro status
 * from the activity's ViewModel as state, keeps saved dialog-visibility flags and wraps
 * ProgramWizardContent in SLTheme. A one-time effect runs FinishSignalLauncher with the
 * composition's coroutine scope, so that work is cancelled when this content leaves composition.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.navigation.compose.rememberNavController
import com.belvaro.app.compose.branding.SLTheme

internal class ProgramWizardRootContent(
    private val activity: ProgramWizardActivity,
) {
    @Composable
    operator fun invoke() {
        val navController = rememberNavController()
        // collectAsState recomposes this function whenever the theme flow emits, so SLTheme and
        // the content are redrawn with the new theme.
        val theme by activity.viewModel.theme.collectAsState()
        val isUserPro by activity.viewModel.isUserPro.collectAsState()
        // Saved across configuration changes and process recreation, so an open on-ramp or
        // discard-changes dialog reappears after rotation.
        val isOnRampDialogShowing = rememberSaveable {
            mutableStateOf(false)
        }
        
        val isDiscardChangesDialogShowing = rememberSaveable {
            mutableStateOf(false)
        }
        
        SLTheme(theme) {
            // The dialog flags are passed as MutableState objects, not plain values, so the
            // content can open and close the dialogs while this function owns the state.
            ProgramWizardContent(
                theme,
                navController,
                activity,
                isUserPro,
                isOnRampDialogShowing,
                isDiscardChangesDialogShowing
            )()
        }
        
        // Runs once when first composed
        LaunchedEffect(null) {
        FinishSignalLauncher(activity)(this)
        }
    }
}
