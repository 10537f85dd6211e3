/*
 * Unpacks a triple of exercise, weight unit string and program definition, and hands its three
 * parts, in order, to a copy-settings callback that the caller supplies.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

/**
 * Position decides meaning: first, second and third go to exercise, weightUnit and
 * programDefinition, so the triple must be built in that order.
 */
val handleCopySettings: (
    exerciseToCopySettingsTo: Triple<Exercise, String, ProgramDefinition>,
    onCopySettingsPressed: (
        exercise: Exercise,
        weightUnit: String,
        programDefinition: ProgramDefinition
    ) -> Unit,
) -> Unit =
    { exerciseToCopySettingsTo, onCopySettingsPressed ->
        onCopySettingsPressed(
            exerciseToCopySettingsTo.first,
            exerciseToCopySettingsTo.second,
            exerciseToCopySettingsTo.third
        )
    }
