/*
 * Two-argument handler that passes the workout definition and the exercise picked for replacement,
 * unchanged, to the view model's replace-pressed callback.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

internal class ProgramWizardMadcowReplaceExerciseAction(
    private val activity: ProgramWizardMadcowActivity,
) : Function2<WorkoutDefinition, Exercise, Unit> {
    override fun invoke(definition: WorkoutDefinition, exercise: Exercise) {
        activity.viewModel.onReplaceExercisePressed(definition, exercise)
    }
}
