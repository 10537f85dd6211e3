/*
 * Connects the max-lifts screen to the wizard view model, passing it the collected weight unit and
 * temporary generator params.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_MaxLifts

@Composable
internal fun MaxLiftsRoute(
    activity: ProgramWizardActivity,
    navHostController: NavHostController
) {
    val weightUnit by activity.viewModel.weightUnit.collectAsState()
    val tempGeneratorParams by activity.viewModel.tempGeneratorParams.collectAsState()
    // Keyed on activity and controller, remember reuses one callback across recompositions and
    // builds a new one only when either changes; the view's back action saves its params and pops.
    val onBackPressed = remember(activity, navHostController) { ExerciseParamsCallback(activity, navHostController) }
    ProgramWizardView_MaxLifts(
        weightUnit = weightUnit,
        exerciseGeneratorParams = tempGeneratorParams,
        onBackPressed = onBackPressed
    )
}
