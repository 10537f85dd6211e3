/*
 * Builds display strings for an exercise's sets: a compact "setsxreps" scheme or a slash-joined
 * list of results, and a grouped "count×target" summary of targets. Both start from the `sets`
 * list, and formatRepScheme takes its count and rep figure from getSetsReps.
 */
package com.belvaro.app.core2.api.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful

fun Exercise.formatRepScheme(): String {
    val (sets, reps) = getSetsReps()

    var finalScheme = ""
    // Both goal-type branches give the same output: "3x5" for three successful sets with a target
    // of 5, and otherwise each set's result joined by "/" with null results as 0, so results 5, 5
    // and null give "5/5/0". Null or empty sets give "".
    return when (goalType) {
        GoalType.WEIGHT -> {
            if (areAllSetsSuccessful() && areAllSetsEqualReps()) {
                "${sets}x${reps}"
            } else {
                this.sets?.forEach { set ->
                    finalScheme += "${set.result ?: 0}/"
                }
                // Removes the trailing "/" left by the loop, writes the trimmed string back to
                // finalScheme and returns it.
                finalScheme
                    .run { finalScheme = if (isNotBlank()) dropLast(1) else finalScheme }
                    .run { finalScheme }
            }
        }
        else -> {
            if (areAllSetsSuccessful() && areAllSetsEqualReps()) {
                "${sets}x${reps}"
            } else {
                this.sets?.forEach { set ->
                    finalScheme += "${set.result ?: 0}/"
                }
                finalScheme
                    .run { finalScheme = if (isNotBlank()) dropLast(1) else finalScheme }
                    .run { finalScheme }
            }
        }
    }
}

/**
 * Returns "" when sets is null.
 */
fun Exercise.formatSetsRepsSummary(): String {
    val sets = this.sets ?: return ""
    if (!areAllSetsEqualReps()) {
        var summary = ""
        var setsCount = 0
        var previousReps: Int? = null

        // Group consecutive sets sharing the same target into "count×reps" entries
        sets.forEach { set ->
            if (previousReps == null) {
                previousReps = set.target
                if (sets.size == 1) return "1×${previousReps}"
                setsCount++
            } else if (set.target != previousReps) {
                summary += "${if (summary.isEmpty()) "" else ", "}$setsCount×$previousReps"
                previousReps = set.target
                setsCount = 1
            } else {
                setsCount++
            }
        }
        summary += ", $setsCount×$previousReps"
        return summary
    }

    // For equal targets the count and the first target are shown, with "sec" added for TIME goals,
    // so three 30-second sets give "3×30sec".
    val seconds = if (goalType == GoalType.TIME) {
        "sec"
    } else {
        ""
    }
    return "${sets.size}×${sets.first().target}$seconds"
}

/**
 * Returns the number of sets and the last set's target, with 0 for either when sets is null or
 * empty.
 */
fun Exercise.getSetsReps(): Pair<Int, Int> {
    val sets = this.sets?.size ?: 0
    val reps = this.sets?.lastOrNull()?.target ?: 0
    return sets to reps
}
