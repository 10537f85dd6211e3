/*
 * Turns an exercise's planned and recorded sets into short display strings, using Android string
 * resources for fixed templates and hand-built "/"- or ", "-joined text for irregular sets. Most
 * functions branch first on goal type, where TIME goes one way and WEIGHT or null usually the
 * other, then on weight type and on the shared uniformity helpers that compare reps, done reps and
 * weight across sets. Some formatters build on others: formatExerciseResult falls back to
 * formatSuccessfulSetRepWeight, which uses formatSetRepSchemeResult and formatWeight, while
 * formatSetRepWeight uses formatSetRepScheme and formatWeight. No state is kept between calls;
 * each call reads the exercise's sets afresh.
 */
package com.belvaro.app.compose.data.format

import android.content.Context
import com.belvaro.app.R
import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualDoneReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * These functions provide a concise UI representation of specific properties from an instance of this class.
 *
 * @receiver Exercise
 * @param context Context
 * @return String
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatDoneSetsRepsForWorkoutSummary(context: Context): String {
    // Only sets with a recorded result count here, so an exercise with no sets, null sets or no
    // results at all yields an empty string.
    val resultSets = this.sets.orEmpty().filter { it.result != null }
    if (resultSets.isEmpty()) return ""

    // A set hits its target when its result is at least the target, so doing more reps than
    // planned still counts as a hit.
    val allHitTarget = resultSets.all { (it.result ?: 0) >= it.target }

    return when {
        // Case 1: All sets equal, all hit target reps
        this.areAllSetsEqualDoneReps() && this.areAllSetsEqualWeight() && allHitTarget -> {
            // The uniformity helpers above run on the whole exercise, not on resultSets, so the
            // first recorded set stands for all of them and its target, not its result, is what is
            // shown.
            val firstSet = resultSets.first()
            val weight = firstSet.weight

            // Goal type WEIGHT and null share one branch, so an exercise without a goal type is
            // formatted as weight-based.
            when (goalType) {
                Exercise.GoalType.TIME -> {
                    // For time targets
                    context.getString(R.string.set_rep_time, resultSets.size, firstSet.target)
                }
                Exercise.GoalType.WEIGHT, null -> {
                    when (weightType) {
                        Exercise.WeightType.BODYWEIGHT -> {
                            // A bodyweight exercise with a null or zero weight uses the bodyweight
                            // template; any positive weight is shown as added load.
                            if (weight == null || weight.value == 0.0) {
                                // Pure bodyweight
                                context.getString(R.string.set_rep_bw, resultSets.size, firstSet.target)
                            } else {
                                // Weighted bodyweight
                                context.getString(R.string.set_rep_weight, resultSets.size, firstSet.target, weight.toLocalizedString(context))
                            }
                        }
                        else -> {
                            // Normal case
                            context.getString(R.string.set_rep_weight, resultSets.size, firstSet.target, weight?.toLocalizedString(context) ?: "0kg")
                        }
                    }
                }
            }
        }

        // sortedByDescending puts the most reps first and maxByOrNull keeps the first of equal
        // maxima, so the heaviest set wins and ties go to more reps. Example: 8×50, 10×50 and
        // 12×40 sort to 12×40, 10×50, 8×50, and the pick is 10×50.
        allHitTarget -> {
            // All sets hit target, but different reps or weights
            // Show the heaviest set, preferring more reps among equally heavy ones
            val bestSet = resultSets
                .sortedByDescending { it.result ?: 0 }
                .maxByOrNull { it.weight?.value ?: 0.0 }
            if (bestSet != null) {
                val weight = bestSet.weight
                when (goalType) {
                    // For a timed goal the chosen set's result is shown as seconds.
                    Exercise.GoalType.TIME -> context.getString(R.string.x_seconds, bestSet.result)
                    Exercise.GoalType.WEIGHT, null -> {
                        when (weightType) {
                            Exercise.WeightType.BODYWEIGHT -> {
                                // Same bodyweight rule as the uniform case: a null or zero weight
                                // drops the weight from the text.
                                if (weight == null || weight.value == 0.0) {
                                    context.getString(R.string.rep_bw, bestSet.result)
                                } else {
                                    context.getString(R.string.rep_weight, bestSet.result, weight.toLocalizedString(context))
                                }
                            }
                            else -> context.getString(R.string.rep_weight, bestSet.result, weight?.toLocalizedString(context) ?: "0kg")
                        }
                    }
                }
            } else {
                ""
            }
        }

        else -> {
            // Mixed results - show the heaviest set that exactly hit its target, otherwise the heaviest set
            val bestSuccessfulSet = resultSets
                .filter { (it.result ?: 0) == it.target }
                .sortedByDescending { it.result ?: 0 }
                .maxByOrNull { it.weight?.value ?: 0.0 }
                ?: resultSets
                    .sortedByDescending { it.result ?: 0 }
                    .maxByOrNull { it.weight?.value ?: 0.0 }

            // Sets whose result exactly equals the target are tried first; only when none match
            // does the heaviest set overall, ties broken by more reps, get picked. Example: 5/5 at
            // 100, 3/5 at 110 and 6/5 at 90 give 5 at 100, since only that set matches exactly.
            if (bestSuccessfulSet != null) {
                val weight = bestSuccessfulSet.weight
                when (goalType) {
                    // This mirrors the all-hit branch, reading the best set's result as seconds
                    // for timed goals and as reps otherwise.
                    Exercise.GoalType.TIME -> context.getString(R.string.x_seconds, bestSuccessfulSet.result)
                    Exercise.GoalType.WEIGHT, null -> {
                        when (weightType) {
                            Exercise.WeightType.BODYWEIGHT -> {
                                if (weight == null || weight.value == 0.0) {
                                    context.getString(R.string.rep_bw, bestSuccessfulSet.result)
                                } else {
                                    context.getString(R.string.rep_weight, bestSuccessfulSet.result, weight.toLocalizedString(context))
                                }
                            }
                            else -> context.getString(R.string.rep_weight, bestSuccessfulSet.result, weight?.toLocalizedString(context) ?: "0kg")
                        }
                    }
                }
            } else {
                ""
            }
        }
    }
}

/**
 * Builds the history-list summary, using a compact "sets × reps" template when every set shares
 * weight, target reps and done reps, and otherwise a per-set listing.
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatExerciseResult(context: Context): String {
    val totalSets = sets?.size
    val targetReps = sets?.firstOrNull()?.target
    // The first set's weight and target stand for the whole exercise in the uniform branch.
    val firstSet = sets?.firstOrNull()
    // A single set with a result is enough to summarise the exercise; otherwise it is reported as
    // skipped.
    val hasAnyResults = sets?.any { it.result != null } == true

    // Null or empty sets and an exercise with no results all end in the same skipped string.
    if (totalSets == null || targetReps == null || firstSet == null || !hasAnyResults) {
        return context.getString(R.string.fragmentHistoryList_workoutSetsDescription_skipped)
    }

    // The compact templates need all three kinds of equality. Any difference among them goes to
    // the else branch, which lists the done sets through formatSuccessfulSetRepWeight.
    if (areAllSetsEqualWeight() && areAllSetsEqualReps() && areAllSetsEqualDoneReps()) {
        // For time-based exercises, format differently
        if (this.goalType == com.belvaro.lib.core.temp.data.model.workout.Exercise.GoalType.TIME) {
            // A fully successful timed exercise shows its set count and target seconds; otherwise
            // each set's result is joined with "/".
            return if (areAllSetsSuccessful()) {
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescription_sec,
                    totalSets,
                    firstSet.target.toString()
                )
            } else {
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescriptionPartial_sec,
                    getPartialSetsString(sets ?: emptyList())
                )
            }
        }

        // Handle weight-based exercises
        val weight = firstSet.weight

        // If weight is null or zero
        if (weight == null || weight.value == 0.0) {
            // With exactly one set, its result is shown instead of the target, whether or not it
            // succeeded.
            return if (totalSets == 1) {
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescription_bw_singleSet,
                    sets?.firstOrNull()?.result
                )
            } else if (areAllSetsSuccessful()) {
                // Several fully successful sets are shown as set count and target reps; otherwise
                // each set's result is listed, with 0 for a set that has none.
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescription_bw,
                    totalSets,
                    targetReps
                )
            } else {
                context.getString(
                    R.string.fragmentHistoryList_workoutSetsDescriptionPartial_bw,
                    getPartialSetsString(sets ?: emptyList())
                )
            }
        }

        // The unit picks between kilogram and pound templates; the three cases inside each are the
        // same as in the bodyweight block above.
        val unit = weight.unit

        // Normal weight handling
        return when (unit) {
            Weight.Unit.KILOGRAMS -> {
                if (totalSets == 1) {
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescription_kg_singleSet,
                        sets?.firstOrNull()?.result,
                        weight.value.toStringReduced(2)
                    )
                } else if (areAllSetsSuccessful()) {
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescription_kg,
                        totalSets,
                        targetReps,
                        weight.value.toStringReduced(2)
                    )
                } else {
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescriptionPartial_kg,
                        getPartialSetsString(sets ?: emptyList()),
                        weight.value.toStringReduced(2)
                    )
                }
            }
            Weight.Unit.POUNDS -> {
                if (totalSets == 1) {
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescription_lb_singleSet,
                        sets?.firstOrNull()?.result,
                        weight.value.toStringReduced(2)
                    )
                } else if (areAllSetsSuccessful()) {
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescription_lb,
                        totalSets,
                        targetReps,
                        weight.value.toStringReduced(2)
                    )
                } else {
                    context.getString(
                        R.string.fragmentHistoryList_workoutSetsDescriptionPartial_lb,
                        getPartialSetsString(sets ?: emptyList()),
                        weight.value.toStringReduced(2)
                    )
                }
            }
        }
    } else {
        // For non-uniform sets, list the done sets
        return formatSuccessfulSetRepWeight(context)
    }
}

/**
 * Describes the planned scheme, giving a "sets × reps" or "sets × seconds" template when all
 * targets match, or a slash-joined list of targets when they differ.
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatSetRepScheme(context: Context): String {
    val (sets, reps) = getSetRepScheme()
    if (goalType == Exercise.GoalType.WEIGHT) {
        // Example: targets 5, 3 and 1 build "5/3/1/", and the trailing slash is then dropped.
        if (!areAllSetsEqualReps()) {
            var setRepSchemeDisplay = ""
            this.sets?.forEach { set ->
                setRepSchemeDisplay += "${set.target}/"
            }
            // Empty or null sets leave a blank string, which is returned as is rather than
            // trimmed.
            return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(1) ?: setRepSchemeDisplay
        }
        return context.getString(R.string.set_rep, sets, reps)
    } else {
        // Every goal type other than WEIGHT, including null, uses the time template here.
        if (!areAllSetsEqualReps()) {
            var setRepSchemeDisplay = ""
            this.sets?.forEach { set ->
                setRepSchemeDisplay += "${set.target}/"
            }
            return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(1) ?: setRepSchemeDisplay
        }
        return context.getString(R.string.set_rep_time, sets, reps)
    }
}

/**
 * The first value fills the sets slot of the template and the second fills the reps slot.
 */
fun Pair<Int, Int>.formatSetRepScheme(context: Context): String {
    return context.getString(R.string.set_rep, this.first, this.second)
}

fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatSetRepSchemeDescriptive(context: Context): String {
    val (sets, reps) = getSetRepScheme()
    // Equal targets give the descriptive sets-and-reps wording, with the time wording for any goal
    // type other than WEIGHT; unequal targets give the ramp wording, which gets only the set
    // count.
    return if (areAllSetsEqualReps()) {
        when (goalType) {
            Exercise.GoalType.WEIGHT -> context.getString(R.string.set_rep_descriptive, sets, reps)
            else -> context.getString(R.string.set_rep_time_descriptive, sets, reps)
        }
    } else {
        context.getString(R.string.set_rep_ramp_descriptive, sets)
    }
}

fun Pair<Int, Int>.formatSetRepSchemeDescriptive(context: Context): String {
    return context.getString(R.string.set_rep_descriptive, this.first, this.second)
}

/**
 * Like formatSetRepScheme but for what was done: the template is used only when targets and done
 * reps are both uniform, otherwise results are joined with "/".
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatSetRepSchemeResult(context: Context): String {
    val (sets, reps) = getSetRepScheme()
    if (goalType == Exercise.GoalType.WEIGHT) {
        if (areAllSetsEqualReps() && areAllSetsEqualDoneReps()) {
            return context.getString(R.string.set_rep, sets, reps)
        } else {
            // A set without a result is written as 0, so results 8, 7 and none give "8/7/0".
            var setRepSchemeDisplay = ""
            this.sets?.forEach { set ->
                setRepSchemeDisplay += "${set.result ?: 0}/"
            }
            return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(1) ?: setRepSchemeDisplay
        }
    } else {
        if (areAllSetsEqualReps() && areAllSetsEqualDoneReps()) {
            return context.getString(R.string.set_rep_time, sets, reps)
        } else {
            var setRepSchemeDisplay = ""
            this.sets?.forEach { set ->
                setRepSchemeDisplay += "${set.result ?: 0}/"
            }
            return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(1) ?: setRepSchemeDisplay
        }
    }
}

/**
 * Shows the plan with its load: the scheme and formatWeight when all weights match, otherwise runs
 * of identical sets.
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatSetRepWeight(context: Context): String {
    val areAllSetsEqualWeight = areAllSetsEqualWeight()
    if (areAllSetsEqualWeight) {
        val weightDisplay = if (goalType == Exercise.GoalType.WEIGHT) " ${formatWeight(context)}" else ""
        val singleSet = sets
        // A single weight-goal set is shown as its target and weight alone, without a set count.
        return if (singleSet?.size == 1 && this.goalType == Exercise.GoalType.WEIGHT) {
            val set = singleSet.first()
            set.target.toString() + "×" + formatWeight(context)
        } else {
            formatSetRepScheme(context) + weightDisplay
        }
    } else if (goalType == Exercise.GoalType.WEIGHT) {
        // Consecutive sets with the same target and weight are merged into one run held as (count,
        // target, weight). Example: 5@100, 5@100, 3@110 give runs (2,5,100) and (1,3,110), written
        // "2×5 <100>, 3×<110>".
        var setRepSchemeDisplay = ""
        var currentTriple: Triple<Int, Int, com.belvaro.lib.core.temp.data.model.base.Weight?>? = null
        sets?.forEach { set ->
            if (currentTriple != null) {
                // Only compare reps and weight, not result
                if (currentTriple?.second == set.target && currentTriple?.third == set.weight) {
                    currentTriple = Triple(
                        currentTriple!!.first + 1,
                        currentTriple!!.second,
                        currentTriple!!.third
                    )
                } else {
                    // A run is written out only when a differing set ends it; a run of one set
                    // leaves out the count.
                    if (currentTriple!!.first == 1) {
                        val weightString = currentTriple!!.third?.toLocalizedString(context, 3)
                        setRepSchemeDisplay += "${currentTriple!!.second}×$weightString, "
                    } else {
                        val weightString = currentTriple!!.third?.toLocalizedString(context, 3)
                        setRepSchemeDisplay += "${currentTriple!!.first}×${currentTriple!!.second} $weightString, "
                    }
                    currentTriple = Triple(1, set.target, set.weight)
                }
            } else {
                currentTriple = Triple(1, set.target, set.weight)
            }
        }

        // The last run is never closed inside the loop, so it is written here, with "BW" when its
        // weight is null.
        currentTriple?.let {
            if (it.first == 1) {
                val weightString = it.third?.toLocalizedString(context, 3) ?: "BW"
                setRepSchemeDisplay += "${it.second}×$weightString, "
            } else {
                val weightString = it.third?.toLocalizedString(context, 3) ?: "BW"
                setRepSchemeDisplay += "${it.first}×${it.second} $weightString, "
            }
        }

        // dropLast(2) removes the final ", " separator.
        return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(2) ?: setRepSchemeDisplay
    } else {
        var setRepSchemeDisplay = ""

        sets?.forEach { set ->
            setRepSchemeDisplay += "${set.target}/"
        }

        // Targets of non-weight goals are joined with "/" and given a " sec" suffix.
        return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(1)?.plus(" sec") ?: setRepSchemeDisplay
    }
}

/**
 * Shows what was achieved, grouping runs by result and weight instead of by target; a set without
 * a result becomes 0 in its run.
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatSuccessfulSetRepWeight(context: Context): String {
    val areAllSetsEqualWeight = areAllSetsEqualWeight()
    if (areAllSetsEqualWeight) {
        val weightDisplay = if (goalType == Exercise.GoalType.WEIGHT) " ${formatWeight(context)}" else ""
        return formatSetRepSchemeResult(context) + weightDisplay
    } else if (goalType == Exercise.GoalType.WEIGHT) {
        var setRepSchemeDisplay = ""
        var currentTriple: Triple<Int, Int, com.belvaro.lib.core.temp.data.model.base.Weight?>? = null
        sets?.forEach { set ->
            if (currentTriple != null) {
                // Only compare result and weight, not target
                if (currentTriple?.second == set.result && currentTriple?.third == set.weight) {
                    currentTriple = Triple(
                        currentTriple!!.first + 1,
                        currentTriple!!.second,
                        currentTriple!!.third
                    )
                } else {
                    if (currentTriple!!.first == 1) {
                        val weightString = currentTriple!!.third?.toLocalizedString(context, 3)
                        setRepSchemeDisplay += "${currentTriple!!.second}×$weightString, "
                    } else {
                        val weightString = currentTriple!!.third?.toLocalizedString(context, 3)
                        setRepSchemeDisplay += "${currentTriple!!.first}×${currentTriple!!.second} $weightString, "
                    }
                    currentTriple = Triple(1, set.result ?: 0, set.weight)
                }
            } else {
                currentTriple = Triple(1, set.result ?: 0, set.weight)
            }
        }

        // The open run is written out after the loop; here a null weight is not replaced by "BW".
        currentTriple?.let {
            if (it.first == 1) {
                val weightString = it.third?.toLocalizedString(context, 3)
                setRepSchemeDisplay += "${it.second}×$weightString, "
            } else {
                val weightString = it.third?.toLocalizedString(context, 3)
                setRepSchemeDisplay += "${it.first}×${it.second} $weightString, "
            }
        }

        return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(2) ?: setRepSchemeDisplay
    } else {
        var setRepSchemeDisplay = ""

        // Only sets with a result appear in the timed listing; sets without one are skipped
        // instead of being written as 0.
        sets?.forEach { set ->
            if (set.result != null) setRepSchemeDisplay += "${set.result}/"
        }

        return setRepSchemeDisplay.takeUnless { it.isBlank() }?.dropLast(1)?.plus(" sec") ?: setRepSchemeDisplay
    }
}

/**
 * Gives one load label for the exercise: target seconds for timed goals, otherwise the heaviest
 * recorded weight.
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatWeight(context: Context): String {
    if (goalType == Exercise.GoalType.TIME) {
        // For time-based exercises, return the number of seconds
        val duration = getSetRepScheme().second // Get target duration in seconds
        return context.getString(R.string.weight_time, duration.toString())
    }

    val filteredSets = sets.orEmpty().filter { it.weight != null }
    // Only sets with a weight are compared, and the heaviest one's weight is shown.
    val maxWeightSet = filteredSets.maxByOrNull { it.weight?.value ?: Double.MAX_VALUE }
    val weight = maxWeightSet?.weight
    // With no weighted set the label falls back to kilograms and 0.0.
    val unit = weight?.unit ?: Weight.Unit.KILOGRAMS
    val weightDouble = weight?.value ?: 0.0

    // Check for bodyweight exercises
    if (weightType == Exercise.WeightType.BODYWEIGHT) {
        // Bodyweight exercises with no load or zero load get the plain bodyweight label.
        if (weight == null || weightDouble == 0.0) {
            return context.getString(R.string.weight_bw)
        } else {
            // Weighted bodyweight
            return when (unit) {
                Weight.Unit.KILOGRAMS -> weight.toLocalizedString(context, 3)
                Weight.Unit.POUNDS -> weight.toLocalizedString(context, 3)
            }
        }
    }

    // Non-bodyweight exercises always get a number, so an exercise with no weights at all shows a
    // zero kilogram value.
    return when (unit) {
        Weight.Unit.KILOGRAMS -> Weight(Weight.Unit.KILOGRAMS, weightDouble).toLocalizedString(context, 3)
        Weight.Unit.POUNDS -> Weight(Weight.Unit.POUNDS, weightDouble).toLocalizedString(context, 3)
    }
}

/**
 * Describes the automatic load increase: empty for timed goals, "disabled" without increments or
 * with a frequency below 1, otherwise the increment and deload percentage.
 */
fun com.belvaro.lib.core.temp.data.model.workout.Exercise.formatWeightProgression(context: Context): String {
    // Check if this is a TIME-based exercise
    if (goalType == Exercise.GoalType.TIME) {
        return ""
    }

    // The result reads "<increment> / <deloadPercentage>%", for example with a deload of 10 it
    // ends in "/ 10%".
    return if (increments == null || incrementFrequency < 1) {
        context.getString(R.string.disabled)
    } else {
        val incrementsString = increments?.toLocalizedString(context, 2) ?: ""
        "$incrementsString / $deloadPercentage%"
    }
}

/**
 * Joins each set's result with "/", writing 0 for a missing result, so results 10, 8 and none give
 * "10/8/0"; an empty list gives "".
 */
private fun getPartialSetsString(sets: List<Exercise.Set>): String {
    var partialText = ""
    sets.forEachIndexed { index, set ->
        partialText += set.result ?: 0
        // The separator is left out after the last element, so no trimming is needed.
        if (index != sets.size - 1) {
            partialText += "/"
        }
    }
    return partialText
}

/**
 * Maps each movement type to its label. The when is exhaustive, so adding a movement type requires
 * a new branch here before it compiles.
 */
fun Exercise.MovementType.toLocalizedString(context: Context): String {
    return when (this) {
        Exercise.MovementType.MISC -> context.getString(R.string.other)
        Exercise.MovementType.HORIZONTAL_PULL -> context.getString(R.string.horizontal_pull)
        Exercise.MovementType.HORIZONTAL_PUSH -> context.getString(R.string.horizontal_push)
        Exercise.MovementType.VERTICAL_PULL -> context.getString(R.string.vertical_pull)
        Exercise.MovementType.VERTICAL_PUSH -> context.getString(R.string.vertical_push)
        Exercise.MovementType.HIP_HINGE -> context.getString(R.string.hip_hinge)
        Exercise.MovementType.SQUAT -> context.getString(R.string.squat)
    }
}
