package com.belvaro.app.core2.api.program_generator

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Inputs for generating one exercise's program; setInterval, useLowVolume and useMadcowBackoff
 * default to 12.5, false and false when not given.
 */
data class ExerciseGeneratorParams(
    val exerciseId: String,
    val exerciseName: String,
    val exerciseGoalType: Exercise.GoalType,
    val exerciseMovementType: Exercise.MovementType,
    val exerciseIncrement: Weight?,
    val bestLiftReps: Int,
    val bestLiftWeight: Weight,
    val bestLiftRpe: ExerciseRpe,
    val onRampWeeks: Int,
    val setInterval: Double = 12.5,
    val useLowVolume: Boolean = false,
    val useMadcowBackoff: Boolean = false,
)
