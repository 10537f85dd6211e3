/*
 * Workout-wide versions of weight clamping and unit conversion, applying the exercise helpers to
 * every exercise in the workout.
 */
package com.belvaro.app.core2.internal.util

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.weight.convertToRaw

fun Workout.clampToMinWeight(): Workout =
    copy(exercises = exercises?.map(Exercise::clampToMinWeight))

/**
 * Bodyweight converts to its own unit, separate from exercise weights; a null exercise list stays
 * null.
 */
fun Workout.convertWeight(unit: Weight.Unit, bodyweightUnit: Weight.Unit): Workout {
    return copy(
            bodyweight = bodyweight.convertToRaw(bodyweightUnit),
            exercises = exercises?.map { it.convertWeight(unit) }
    )
}
