/*
 * Builds short readable text for an exercise's sets: either one summary of count, target and unit,
 * or a comma-separated list of per-set descriptions. getSetRepWeightDescriptionText and
 * getSetsText give the summary when every set shares reps and weight. Otherwise they fall back to
 * getDescriptionText: for the single next set to do, or for each set.
 */
package com.belvaro.lib.core.data.util

import android.content.Context

import com.belvaro.lib.core.R
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.data.util.number.toStringReduced
import com.belvaro.lib.core.data.util.weight.toLocalizedString

fun Exercise.Set?.getDescriptionText(
    context: Context,
    weightType: Exercise.WeightType?,
    goalType: Exercise.GoalType?,
    totalNumberOfSets: Int,
): String {
    if (this == null) {
        return ""
    }
    // A missing or zero weight uses the time or bodyweight suffix; any other goal or weight type
    // falls through to the weight line.
    if (weight == null || weight?.value == 0.0) {
        if (goalType == Exercise.GoalType.TIME) {
            // A total of 3 gives the prefix "3×", while a total of 1 gives no prefix.
            val numberOfSets = if (totalNumberOfSets != 1) "$totalNumberOfSets×" else ""
            return "$numberOfSets${context.getString(R.string.exercise_goal_type_time_suffix, target)}"
        } else if (weightType == Exercise.WeightType.BODYWEIGHT) {
            val numberOfSets = if (totalNumberOfSets != 1) "$totalNumberOfSets×" else ""
            return "$numberOfSets${context.getString(R.string.exercise_bodyweight_suffix)}"
        }
    }
    // This line always shows the count, so a total of 1 still reads "1×".
    return "$totalNumberOfSets×${weight?.value?.toStringReduced()}${weight!!.unit.toLocalizedString(context)}"
}

private fun Exercise.getNextOrLastExerciseSet(): Exercise.Set? {
    return when {
        // The first set without a result is the next one to do; once every set has a result, the
        // last set is described.
        sets?.firstOrNull { it.result == null } != null -> sets?.firstOrNull { it.result == null }
        else -> sets?.last()
    }
}

/**
 * Get the set’s rep weight description text
 * @param context the context
 */
fun Exercise.getSetRepWeightDescriptionText(context: Context): String {
    val equalReps = areAllSetsEqualReps()
    val equalWeight = areAllSetsEqualWeight()
    if (sets.isNullOrEmpty()) {
        return ""
    }
    // With a weight goal, a nonzero first-set weight supplies the label, else "BW"; every other
    // goal uses "sec".
    val goalTypeName = if (goalType == Exercise.GoalType.WEIGHT) {
        if (sets!![0].weight != null && sets!![0].weight?.value != 0.0)
            sets!![0].weight?.toLocalizedString(context)
        else
            "BW"
    } else {
        "sec"
    }
    return if (equalReps && equalWeight) {
        "${sets!!.size}×${sets!![0].target} $goalTypeName"
    } else {
        // Passing 1 as the total shows the single chosen set with no count prefix on the time or
        // bodyweight paths.
        getNextOrLastExerciseSet()?.getDescriptionText(
            context, weightType, goalType, 1
        )
            ?: ""
    }
}

/**
 * Get the detailed list of sets text of an [Exercise]
 */
fun Exercise.getSetsText(context: Context): String {
    var text = "No sets"
    if (sets.isNullOrEmpty()) return text

    text = if (areAllSetsEqualReps() && areAllSetsEqualWeight()) {
        // Only a null weight becomes "BW" here; a zero weight is still passed to
        // toLocalizedString.
        val weight = sets!![0].weight?.toLocalizedString(context) ?: "BW"
        "${sets!!.size}×${sets!![0].target} $weight"
    } else {
        var setsText = ""
        sets?.forEach {
            setsText += "${
                it.getDescriptionText(
                    context, weightType, goalType, 1
                )
            }, "
        }
        // Drops the trailing ", " left after the last set.
        setsText.dropLast(2)
    }
    return text
}
