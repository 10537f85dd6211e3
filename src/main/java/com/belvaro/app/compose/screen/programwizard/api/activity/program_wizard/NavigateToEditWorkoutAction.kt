/*
 * Turns a no-argument callback into a push of the edit-workout route on the given controller.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.navigation.NavHostController

internal class NavigateToEditWorkoutAction(
    private val controller: NavHostController,
) : Function0<Unit> {

    override operator fun invoke() {
        this.controller.navigate("ProgramWizardActivity.EditWorkout") {
            // An edit-workout entry already on top is reused instead of being stacked again.
            launchSingleTop = true
        }
    }
}
