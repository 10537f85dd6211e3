/*
 * Builds display strings for exercise sets: one set as time, bodyweight or target×weight, and a
 * whole exercise as count×target when its sets match, else the set in progress.
 */
package com.belvaro.lib.core.temp.data.util

import android.content.Context
import com.belvaro.lib.core.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

fun Exercise.Set?.getDescriptionText(context: Context, weightType: Exercise.WeightType?, goalType: Exercise.GoalType?): String {
    if (this == null) return ""
    val target = this.target
    if (goalType == Exercise.GoalType.TIME) {
        return context.getString(R.string.exercise_goal_type_time_suffix, this.target)
    }
    // Zero or missing weight drops the weight; a target of 1 shows only the suffix, while 8 gives
    // "8×" before it.
    if ((this.weight?.value == 0.0 || this.weight == null) && weightType == Exercise.WeightType.BODYWEIGHT) {
        val bwSuffix = context.getString(R.string.exercise_bodyweight_suffix)
        return "${if (target == 1) "" else "$target×"}$bwSuffix"
    }
    return "$target×${this.weight?.value?.toStringReduced()}${this.weight?.unit?.toLocalizedString(context) ?: ""}"
}

fun Exercise.getSetRepWeightDescriptionText(context: Context): String {
    var targetReps = ""

    val areAllSetsEqualReps = areAllSetsEqualReps()
    val areAllSetsEqualWeight = areAllSetsEqualWeight()
    if (sets.orEmpty().isNotEmpty()) {
        // The unit follows the first set only.
        val unit = if (goalType == Exercise.GoalType.WEIGHT) (sets?.get(0)?.weight?.let {
            if (it.value != 0.0) " ${it.toLocalizedString(context)}" else " BW"
        } ?: " BW") else "sec"

        // Three equal sets of 10 give "3×10" plus the unit; a lone set uses its own description.
        targetReps = if (areAllSetsEqualReps && areAllSetsEqualWeight && sets?.size ?: 0 > 1) "${sets?.size}×${sets?.get(0)?.target}$unit" else getNextOrLastExerciseSet().getDescriptionText(
            context, weightType, goalType
        )
    }

    return targetReps
}

/**
 * Takes the first set lacking a result, else the last; the caller checks for an empty list first,
 * so last() cannot throw.
 */
private fun Exercise.getNextOrLastExerciseSet(): Exercise.Set? = sets?.firstOrNull { it.result == null } ?: sets?.last()
