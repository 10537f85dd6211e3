/*
 * Builds the text shown on history cards: a per-exercise sets summary, a date line, the workout's
 * display name, and a slash-joined list of set results used by the partial summaries.
 * getSetsDescription picks a string resource by checking, in order, whether anything was recorded,
 * whether the sets differ, the goal type, and then the weight unit and set count. Only the case of
 * differing sets goes through formatSuccessfulSetRepWeight.
 */
package com.belvaro.app.compose.screen.history.subfragment.list.util

import android.content.Context
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.formatSuccessfulSetRepWeight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualDoneReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Returns a formatted description of an exercise's sets result.
 *
 * @param context to use [Exercise.formatSuccessfulSetRepWeight].
 * @return sets formatted string.
 */
fun Exercise.getSetsDescription(context: Context): String {
    val setsCount = sets?.size
    // The first set stands for all of them: its target and weight are printed once the equality
    // checks below have passed.
    val target = sets?.firstOrNull()?.target
    val set = sets?.firstOrNull()
    val weight = set?.weight
    val modified = sets?.any { it.result != null }
    // The exercise counts as skipped when there are no sets, the list is empty, the first set has
    // no target, or no set has a result.
    return if (setsCount == null || target == null || set == null || modified != true) {
        context.getString(R.string.fragmentHistoryList_workoutSetsDescription_skipped)
    } else if (!areAllSetsEqualWeight() || !areAllSetsEqualReps() || !areAllSetsEqualDoneReps()) {
        formatSuccessfulSetRepWeight(context)
    } else if (goalType == Exercise.GoalType.TIME) {
        if (areAllSetsSuccessful()) {
            context.getString(
                R.string.fragmentHistoryList_workoutSetsDescription_sec,
                setsCount,
                set.target.toString()
            )
        } else {
            context.getString(
                R.string.fragmentHistoryList_workoutSetsDescriptionPartial_sec,
                (sets ?: emptyList()).getPartialSetsString()
            )
        }
    } else if (weight != null && weight.value != 0.0) {
        // Any unit other than KILOGRAMS uses the lb strings.
        if (weight.unit == Weight.Unit.KILOGRAMS) {
            // A single set shows its recorded result rather than its target.
            if (setsCount == 1) {
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescription_kg_singleSet,
                    sets?.firstOrNull()?.result,
                    weight.value.toStringReduced(2)
                )
            } else if (areAllSetsSuccessful()) {
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescription_kg,
                    setsCount,
                    target,
                    weight.value.toStringReduced(2)
                )
            } else {
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescriptionPartial_kg,
                    (sets ?: emptyList()).getPartialSetsString(),
                    weight.value.toStringReduced(2)
                )
            }
        } else if (setsCount == 1) {
            context.getString(
                R.string.fragmentHistoryList_workoutSetsDescription_lb_singleSet,
                sets?.firstOrNull()?.result,
                weight.value.toStringReduced(2)
            )
        } else if (areAllSetsSuccessful()) {
            context.getString(
                R.string.fragmentHistoryList_workoutSetsDescription_lb,
                setsCount,
                target,
                weight.value.toStringReduced(2)
            )
        } else {
            context.getString(
                R.string.fragmentHistoryList_workoutSetsDescriptionPartial_lb,
                (sets ?: emptyList()).getPartialSetsString(),
                weight.value.toStringReduced(2)
            )
        }
    } else if (setsCount == 1) {
        context.getString(
            R.string.fragmentHistoryList_workoutSetsDescription_bw_singleSet,
            sets?.firstOrNull()?.result
        )
    } else if (areAllSetsSuccessful()) {
        context.getString(
            R.string.fragmentHistoryList_workoutSetsDescription_bw,
            setsCount,
            target
        )
    } else {
        context.getString(
            R.string.fragmentHistoryList_workoutSetsDescriptionPartial_bw,
            (sets ?: emptyList()).getPartialSetsString()
        )
    }
}

/**
 * Returns a formatted date of a workout.
 *
 * @param context to retrieve localized strings for unknown dates.
 * @return date formatted string.
 */
fun Workout.getWorkoutDate(context: Context): String {
    val start = start
    return if (start != null) {
        // The pattern is fixed to Locale.US, so weekday and month abbreviations stay in English
        // whatever the device locale. The day is not zero-padded and the year has four digits.
        SimpleDateFormat("EEE, d MMM yyyy", Locale.US).format(start)
    } else {
        context.getString(R.string.fragmentHistoryList_workoutDateUnknown)
    }
}

/**
 * Joins the results of the sets with "/", using 0 for sets without a result.
 */
private fun List<Exercise.Set>.getPartialSetsString(): String {
    var partialSets = ""
    forEachIndexed { i, set ->
        partialSets += set.result ?: 0
        // The separator is skipped after the last set, so results 5, null and 3 give "5/0/3", and
        // an empty list gives an empty string.
        if (i != size - 1) {
            // Adding a separator between sets
            partialSets += "/"
        }
    }
    return partialSets
}

/**
 * Returns the nickname of a [Workout]'s [WorkoutDefinition], falling back to its name.
 *
 * @return workout definition identifier.
 */
fun Workout.getWorkoutDefinitionName(): String {
    val definition = definition
    // A missing definition also yields "Unknown".
    return definition?.nickname ?: definition?.name ?: "Unknown"
}
