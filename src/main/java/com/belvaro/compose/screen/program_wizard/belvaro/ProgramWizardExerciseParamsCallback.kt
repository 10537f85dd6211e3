/*
 * Takes a new list of exercise generator params, gives it to the view model, and then pops one
 * back-stack entry, returning to the previous screen.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.navigation.NavHostController
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

class ProgramWizardExerciseParamsCallback(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
) : (List<ExerciseGeneratorParams>) -> Unit {
    override fun invoke(newParams: List<ExerciseGeneratorParams>) {
        activity.viewModel.onExerciseGeneratorParamsChanged(newParams)
        navHostController.popBackStack()
    }
}
