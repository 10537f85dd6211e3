/*
 * Confirms custom workout definition creation in the view model, then opens the edit-workout
 * route.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.navigation.NavHostController

internal class ProgramWizardActivityContent11Lambda2(
    private val activity: ProgramWizardActivity,
    private val controller: NavHostController,
) : Function0<Unit> {

    override operator fun invoke() {
        // Runs before navigation, so the view model is updated before the destination is pushed.
        this.activity.viewModel.onConfirmCustomWorkoutDefinitionCreation()
        // Without launchSingleTop, each call pushes another entry.
        this.controller.navigate("ProgramWizardActivity.EditWorkout")
    }
}
