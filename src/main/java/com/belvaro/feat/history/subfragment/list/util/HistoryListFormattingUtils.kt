/*
 * Turns workout and exercise data into the strings shown on history cards: the workout name, the
 * date and a sets summary for each exercise. getSetsDescription picks one of several string
 * resources based on goal type, weight unit, set count and whether every set succeeded. It hands
 * off to formatSuccessfulSetRepWeight when sets differ in weight or reps, and uses the skipped
 * text when no set has a result. getPartialSetsString supplies the slash-joined results used by
 * the partial variants.
 */
package com.belvaro.feat.history.subfragment.list.util

import android.content.Context
import com.belvaro.compose.data.format.formatSuccessfulSetRepWeight
import com.belvaro.feat.history.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Joins each set's result with slashes and writes 0 for a set with no result; results 5, null, 3
 * give 5/0/3, and an empty list gives an empty string.
 */
private fun getPartialSetsString(sets: List<Exercise.Set>): String {
    var result = ""

    sets.forEachIndexed { index, set ->
        result += set.result ?: 0

        if (index != sets.size - 1) result += "/"
    }

    return result
}

fun Exercise.getSetsDescription(context: Context): String {
    val setsCount = sets?.size
    val repsTarget = sets?.firstOrNull()?.target
    val firstSet = sets?.firstOrNull()
    // An exercise counts as done when at least one set has a result; no sets, or all results null,
    // fall through to the skipped text.
    val isCompleted = sets?.any { it.result != null } ?: false

    // repsTarget and firstSet both come from the first set, and these null checks also smart-cast
    // them for the branches below.
    return if (setsCount != null && repsTarget != null && firstSet != null && isCompleted) {
        // Only uniform weight and reps allow the compact summary; otherwise each set is formatted
        // separately.
        if (areAllSetsEqualWeight() && areAllSetsEqualReps()) {
            // Time goals ignore weight and pass the target as a string, so 3 sets with a target of
            // 30 fill the sec resource with 3 and 30.
            if (goalType == Exercise.GoalType.TIME) {
                if (areAllSetsSuccessful())
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescription_sec,
                        setsCount,
                        firstSet.target.toString()
                    )
                else
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescriptionPartial_sec,
                        getPartialSetsString(sets ?: listOf())
                    )
            } else {
                val weight = firstSet.weight
                // A missing weight, or a weight of zero, is treated as bodyweight.
                if (weight == null || weight.value == 0.0) {
                    // With one set, isCompleted means that set's result is non-null, so the actual
                    // reps are shown instead of the target.
                    if (setsCount == 1)
                        context.getString(
                            R.string.fragmentHistoryList_workoutSetsDescription_bw_singleSet,
                            sets?.firstOrNull()?.result
                        )
                    else {
                        // When every set succeeded, the target stands for all of them, as in 3
                        // sets of 5; otherwise the actual results, such as 5/5/3, are shown.
                        if (areAllSetsSuccessful())
                            context.getString(
                                R.string.fragmentHistoryList_workoutSetsDescription_bw,
                                setsCount,
                                repsTarget
                            )
                        else
                            context.getString(
                                R.string.fragmentHistoryList_workoutSetsDescriptionPartial_bw,
                                getPartialSetsString(sets ?: listOf()),
                            )
                    }
                } else
                    if (weight.unit == Weight.Unit.KILOGRAMS) {
                        if (setsCount == 1)
                            context.getString(
                                R.string.fragmentHistoryList_workoutSetsDescription_kg_singleSet,
                                sets?.firstOrNull()?.result,
                                weight.value.toStringReduced(2)
                            )
                        else {
                            if (areAllSetsSuccessful())
                                context.getString(
                                    R.string.fragmentHistoryList_workoutSetsDescription_kg,
                                    setsCount,
                                    repsTarget,
                                    weight.value.toStringReduced(2)
                                )
                            else
                                context.getString(
                                    R.string.fragmentHistoryList_workoutSetsDescriptionPartial_kg,
                                    getPartialSetsString(sets ?: listOf()),
                                    weight.value.toStringReduced(2)
                                )
                        }
                    } else {
                        // Any unit other than kilograms uses the lb resources.
                        if (setsCount == 1)
                            context.getString(
                                R.string.fragmentHistoryList_workoutSetsDescription_lb_singleSet,
                                sets?.firstOrNull()?.result,
                                weight.value.toStringReduced(2)
                            )
                        else {
                            if (areAllSetsSuccessful())
                                context.getString(
                                    R.string.fragmentHistoryList_workoutSetsDescription_lb,
                                    setsCount,
                                    repsTarget,
                                    weight.value.toStringReduced(2)
                                )
                            else
                                context.getString(
                                    R.string.fragmentHistoryList_workoutSetsDescriptionPartial_lb,
                                    getPartialSetsString(sets ?: listOf()),
                                    weight.value.toStringReduced(2)
                                )
                        }
                    }
            }
        } else {
            formatSuccessfulSetRepWeight(exercise = this, context = context)
        }
    } else context.getString(R.string.fragmentHistoryList_workoutSetsDescription_skipped)
}

/**
 * Prefers the definition's nickname, then its name, then Unknown when the definition is missing or
 * both fields are null.
 */
fun Workout.getWorkoutDefinitionName(): String =
    definition?.nickname ?: definition?.name ?: "Unknown"

/**
 * The fixed US locale keeps weekday and month abbreviations in English whatever the device
 * language; a null start gives the unknown-date text.
 */
fun Workout.getWorkoutDate(context: Context): String {
    return start?.let { date ->
        SimpleDateFormat(
            "EEE, d MMM yyyy",
            Locale.US
        ).format(date)
    } ?: context.getString(R.string.fragmentHistoryList_workoutDateUnknown)
}
