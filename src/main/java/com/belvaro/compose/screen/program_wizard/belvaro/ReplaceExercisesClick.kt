/*
 * Opens the replace-exercises screen for pro users and sends everyone else to the go-pro activity.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.navigation.NavHostController
import com.belvaro.lib.core.temp.navigation.GoToAction

internal class ReplaceExercisesClick(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The pro flag is read once at click time, so the check uses its current value; for pro
        // users the view model is told before navigation happens.
        if (!activity.viewModel.isPro.value) {
            activity.startActivity(GoToAction.goProActivityIntent())
        } else {
            activity.viewModel.onReplaceExercisesOpened()
            navHostController.navigate(route = "replace_exercises")
        }
    }
}
