/*
 * Connects the view model's two signal flows to the UI inside the receiver scope. Navigation
 * values become NavHostController route changes, and a true finish value closes the activity with
 * RESULT_OK. Both collectors are started with launchIn, so they run until this scope is cancelled.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import android.app.Activity.RESULT_OK
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun CoroutineScope.observeWizardSignals(
    activity: ProgramWizardMadcowActivity,
    navHostController: NavHostController
) {
    // Navigation values without a branch here fall into the empty else and cause no navigation.
    activity.viewModel.navSignal
        .onEach { navigation ->
            when (navigation) {
                ProgramWizardMadcowViewModel.Navigation.GO_TO_REPLACE_EXERCISES -> navHostController.navigate(ROUTE_REPLACE_EXERCISES)
                ProgramWizardMadcowViewModel.Navigation.GO_TO_REPLACE_EXERCISE -> navHostController.navigate("replace_exercise")
                ProgramWizardMadcowViewModel.Navigation.GO_TO_ASSISTANCE -> navHostController.navigate(ROUTE_CHOOSE_ASSISTANCE)
                ProgramWizardMadcowViewModel.Navigation.GO_TO_PROGRAM_SETUP -> navHostController.navigate(ROUTE_GET_STARTED)
                else -> {}
            }
        }.launchIn(this)

    activity.viewModel.finishSignal
        .onEach {
            // A false value is ignored, so only true ends the wizard.
            if (it) {
                activity.setResult(RESULT_OK)
                activity.finish()
            }
        }.launchIn(this)
}
