/*
 * A function object that first hands a list of exercise generator params to the wizard view model
 * and only then pops the navigation back stack, so the update happens before this route is left.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.navigation.NavHostController
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

// Applies the edited generator params and leaves the screen.
internal class ExerciseParamsCallback(
    private val activity: ProgramWizardActivity,
    private val controller: NavHostController
) : (List<ExerciseGeneratorParams>) -> Unit {
    override fun invoke(params: List<ExerciseGeneratorParams>) {
        activity.viewModel.onExerciseGeneratorParamsChanged(params)
        controller.popBackStack()
    }
}
