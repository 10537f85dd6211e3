package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

/**
 * Unpacks the triple positionally: first is the exercise, second the workout definition id, third
 * the program, so the triple must be built in that order.
 */
internal suspend fun editExerciseView2CopySettings(triple: Triple<Exercise, String, ProgramDefinition>, onCopySettingsPressed: (exercise: Exercise, workoutDefinitionId: String, program: ProgramDefinition) -> Unit) {
    onCopySettingsPressed(triple.first, triple.second, triple.third)
}
