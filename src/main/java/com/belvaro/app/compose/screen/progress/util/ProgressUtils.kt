/*
 * Builds the points for a progress chart from the logged workouts of one exercise, of the
 * powerlifting total, or of body weight, and estimates one-rep maxes. calculateProgressDataEntries
 * picks a builder by id. Each builder keeps only workouts with both start and finish, sorts them
 * by start, and runs convertWeight before reading any weight. convertToRelativeEntries then turns
 * each builder's list into pairs of an entry and its whole-day offset from the first entry.
 * Exercise.getE1rm supplies the e1rm values for the weight and total charts.
 */
package com.belvaro.app.compose.screen.progress.util

import android.text.format.DateUtils
import com.belvaro.app.compose.screen.form.FormVideoData
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval.ONE_MONTH
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval.ONE_YEAR
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval.SIX_MONTHS
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval.THREE_MONTHS
import com.belvaro.app.compose.screen.progress.util.ProgressChartInterval.TWO_YEARS
import com.belvaro.app.core2.api.program_generator.ExerciseRpe
import com.belvaro.app.core2.api.program_generator.getRpe
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.data.areAllSetsSuccessful
import com.belvaro.lib.core.temp.data.util.data.areAllSetsUnsuccessful
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.data.util.time.dayStart
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today

/**
 * Returns an empty list when exerciseId matches neither constant nor any exercise in allWorkouts.
 * Otherwise it returns (entry, day offset) pairs in ascending date order.
 */
fun calculateProgressDataEntries(
    currentProgram: ProgramDefinition,
    allWorkouts: List<Workout>,
    exerciseId: String,
    weightUnit: Weight.Unit,
    bodyWeightUnit: Weight.Unit,
) = when (exerciseId) {
    // The total needs currentProgram so it can tell which exercise stands for each lift.
    ID_TOTAL_WEIGHT ->
        calculateProgressDataEntriesForTotal(currentProgram, allWorkouts, weightUnit, bodyWeightUnit)
            .convertToRelativeEntries()

    ID_TOTAL_BODY_WEIGHT ->
        calculateProgressDataEntriesForBodyWeight(allWorkouts, weightUnit, bodyWeightUnit)
            .convertToRelativeEntries()

    else ->
        allWorkouts
            .flatMap { it.exercises.orEmpty() }
            .find { it.id == exerciseId }
            ?.let {
                // goalType comes from the first exercise with this id, scanning workouts in list
                // order. Any goal type other than WEIGHT is charted as time.
                when (it.goalType) {
                    Exercise.GoalType.WEIGHT -> {
                        calculateProgressDataEntriesForWeightExercise(allWorkouts, exerciseId, weightUnit, bodyWeightUnit)
                            .convertToRelativeEntries()
                    }

                    else -> {
                        calculateProgressDataEntriesForTimeExercise(allWorkouts, exerciseId, weightUnit, bodyWeightUnit)
                            .convertToRelativeEntries()
                    }
                }
            }
            .orEmpty()
}

/**
 * Adds one weight-only entry per finished workout that has a body weight recorded. Workouts with a
 * null bodyweight leave a gap rather than a zero.
 */
private fun calculateProgressDataEntriesForBodyWeight(
    allWorkouts: List<Workout>,
    weightUnit: Weight.Unit,
    bodyWeightUnit: Weight.Unit,
) = mutableListOf<ProgressDataEntry>()
    .apply {
        allWorkouts
            .filter { it.start != null && it.finish != null }
            .sortedBy { it.start }
            .map { it.convertWeight(weightUnit, bodyWeightUnit) }
            .forEach { workout ->
                workout.bodyweight?.let { weight ->
                    add(
                        ProgressDataEntry(
                            dateInMillis = workout.start!!,
                            weight = ProgressWeightEntry(weight),
                            e1rm = null,
                            volume = null,
                            totalReps = null,
                        ),
                    )
                }
            }
    }

/**
 * Adds one entry per occurrence of the exercise, using the set with the largest result. That
 * result is stored as seconds, and sets with a zero or missing result are ignored.
 */
private fun calculateProgressDataEntriesForTimeExercise(
    allWorkouts: List<Workout>,
    exerciseId: String,
    weightUnit: Weight.Unit,
    bodyWeightUnit: Weight.Unit,
) = mutableListOf<ProgressDataEntry>()
    .apply {
        allWorkouts
            .filter { it.start != null }
            .filter { it.start != null && it.finish != null }
            .sortedBy { it.start }
            .map { it.convertWeight(weightUnit, bodyWeightUnit) }
            .forEach { workout ->
                (workout.exercises.orEmpty()).forEach { exercise ->
                    if (exercise.id == exerciseId) {
                        exercise.sets
                            ?.filter { set -> (set.result ?: 0) > 0 }
                            ?.maxByOrNull { it.result ?: 0 }
                            ?.let { set ->
                                set.result?.let { result ->
                                    add(
                                        ProgressDataEntry(
                                            dateInMillis = workout.start!!,
                                            weight = ProgressWeightEntry(seconds = result),
                                            e1rm = null,
                                            volume = null,
                                            totalReps = null,
                                        ),
                                    )
                                }
                            }
                    }
                }
            }
    }

/**
 * A null or empty set list and sets without weight all count as 0.0, so those exercises sort last.
 */
private fun List<Exercise.Set>?.maxWeightValue() = orEmpty().maxOfOrNull { it.weight?.value ?: 0.0 } ?: 0.0

/**
 * Adds exactly one entry per finished workout, even one with no squat, bench or deadlift, so the
 * total line has a point on every training day. Before any lift has been seen, the sums are 0.0.
 */
private fun calculateProgressDataEntriesForTotal(
    currentProgram: ProgramDefinition,
    allWorkouts: List<Workout>,
    weightUnit: Weight.Unit,
    bodyWeightUnit: Weight.Unit,
) = mutableListOf<ProgressDataEntry>()
    .apply {
        // Values carry over to later workouts that lack the lift
        var squat1RM = 0.0
        var benchpress1RM = 0.0
        var deadlift1RM = 0.0
        var squatWeight = 0.0
        var benchpressWeight = 0.0
        var deadliftWeight = 0.0

        // Example of carry-over: workout A logs squat 100 and bench 60, and workout B logs only
        // deadlift 140. B's weight total is 100 + 60 + 140 = 300.
        allWorkouts
            .filter { it.start != null && it.finish != null }
            .sortedBy { it.start }
            .map { it.convertWeight(weightUnit, bodyWeightUnit) }
            .forEach { workout ->
                val currentProgramExerciseIds = currentProgram.workouts.orEmpty()
                    .flatMap { currentProgramWorkout -> currentProgramWorkout.exercises.orEmpty() }
                    .map { currentProgramExercise -> currentProgramExercise.id }
                // When the current program contains the exact SL exercise, only that id feeds the
                // lift. Otherwise the first exercise, in heaviest-first order, whose movementType
                // matches the lift is used.
                val isSLSquatProgram = currentProgramExerciseIds.contains(FormVideoData.SL_SQUAT.id)
                val isSLBenchPressProgram = currentProgramExerciseIds.contains(FormVideoData.SL_BENCHPRESS.id)
                val isSLDeadliftProgram = currentProgramExerciseIds.contains(FormVideoData.SL_DEADLIFT.id)

                (workout.exercises.orEmpty())
                    .sortedByDescending { it.sets.maxWeightValue() }
                    .let { sortedExercises ->
                        var hasAddedSquat = false
                        var hasAddedBenchpress = false
                        var hasAddedDeadlift = false
                        // Heaviest-first ordering together with the hasAdded flags means the
                        // heaviest matching exercise wins when several share a movement type.
                        sortedExercises.forEach { exercise ->
                            exercise.sets
                                ?.filter { set -> (set.result ?: 0) > 0 }
                                ?.maxByOrNull { it.weight?.value ?: 0.0 }
                                ?.let { set ->
                                    set.weight?.value?.let { weight ->
                                        if (isSLSquatProgram) {
                                            if (exercise.id == FormVideoData.SL_SQUAT.id) {
                                                // The e1rm comes from the whole exercise, not just
                                                // this set. A null estimate becomes 0.0, which
                                                // lowers the total for this and later workouts.
                                                squat1RM = exercise.getE1rm(weightUnit = weightUnit)?.value ?: 0.0
                                                squatWeight = weight
                                            }
                                        } else if (exercise.movementType == FormVideoData.SL_SQUAT.movement && !hasAddedSquat) {
                                            squat1RM = exercise.getE1rm(weightUnit = weightUnit)?.value ?: 0.0
                                            squatWeight = weight
                                            hasAddedSquat = true
                                        }

                                        if (isSLBenchPressProgram) {
                                            if (exercise.id == FormVideoData.SL_BENCHPRESS.id) {
                                                benchpress1RM = exercise.getE1rm(weightUnit = weightUnit)?.value ?: 0.0
                                                benchpressWeight = weight
                                            }
                                        } else if (exercise.movementType == FormVideoData.SL_BENCHPRESS.movement && !hasAddedBenchpress) {
                                            benchpress1RM = exercise.getE1rm(weightUnit = weightUnit)?.value ?: 0.0
                                            benchpressWeight = weight
                                            hasAddedBenchpress = true
                                        }

                                        if (isSLDeadliftProgram) {
                                            if (exercise.id == FormVideoData.SL_DEADLIFT.id) {
                                                deadlift1RM = exercise.getE1rm(weightUnit = weightUnit)?.value ?: 0.0
                                                deadliftWeight = weight
                                            }
                                        } else if (exercise.movementType == FormVideoData.SL_DEADLIFT.movement && !hasAddedDeadlift) {
                                            deadlift1RM = exercise.getE1rm(weightUnit = weightUnit)?.value ?: 0.0
                                            deadliftWeight = weight
                                            hasAddedDeadlift = true
                                        }
                                    }
                                }
                        }
                    }

                // Both sums are labelled with weightUnit. The e1rm sum keeps the last value found
                // for each lift, even when that value is 0.0.
                add(
                    ProgressDataEntry(
                        dateInMillis = workout.start!!,
                        weight = ProgressWeightEntry(Weight(weightUnit, squatWeight + benchpressWeight + deadliftWeight)),
                        e1rm = ProgressE1rmEntry(Weight(weightUnit, squat1RM + benchpress1RM + deadlift1RM)),
                        volume = null,
                        totalReps = null,
                    ),
                )
            }
    }

/**
 * Adds one entry per occurrence of the exercise that has a set with reps. It records the heaviest
 * such set, the exercise e1rm, the volume and the total reps.
 */
private fun calculateProgressDataEntriesForWeightExercise(
    allWorkouts: List<Workout>,
    exerciseId: String,
    weightUnit: Weight.Unit,
    bodyWeightUnit: Weight.Unit,
) = mutableListOf<ProgressDataEntry>()
    .apply {
        allWorkouts
            .filter { it.start != null && it.finish != null }
            .sortedBy { it.start }
            .map { it.convertWeight(weightUnit, bodyWeightUnit) }
            .forEach { workout ->
                (workout.exercises.orEmpty()).forEach { exercise ->
                    if (exercise.id == exerciseId) {
                        // Sets with zero or missing reps are excluded, so a failed heavier attempt
                        // does not become the charted weight.
                        val highestSet = exercise.sets
                            ?.filter { set -> (set.result ?: 0) > 0 }
                            ?.maxByOrNull { it.weight?.value ?: 0.0 }

                        if (highestSet != null) {
                            // Example: sets 100x5, 100x5 and 110x0 give a highest set of 100x5, a
                            // volume of 100*5 + 100*5 + 110*0 = 1000, and reps of 10.
                            val volume = exercise.sets
                                ?.filter { set -> (set.weight?.value ?: 0.0) > 0.0 }
                                ?.sumOf { set -> (set.weight?.value ?: 0.0) * (set.result ?: 0) }
                            val reps = exercise.sets?.sumOf { set -> set.result ?: 0 }

                            add(
                                ProgressDataEntry(
                                    dateInMillis = workout.start!!,
                                    weight = ProgressWeightEntry(highestSet.weight),
                                    e1rm = exercise.getE1rm(weightUnit = weightUnit)?.let { ProgressE1rmEntry(it) },
                                    volume = volume?.let { ProgressVolumeEntry(Weight(weightUnit, it)) },
                                    totalReps = reps?.let { ProgressRepsEntry(it) },
                                ),
                            )
                        }
                    }
                }
            }
    }

/**
 * Sorts by time and snaps each date to the start of its day. Reversing before distinctBy keeps the
 * last entry of each day, and reversing again restores ascending order. Example: day 0 at 10:00,
 * day 0 at 18:00 and day 3 give two points, the 18:00 entry at x=0 and day 3 at x=3.
 */
fun List<ProgressDataEntry>.convertToRelativeEntries() =
    sortedBy { it.dateInMillis }
        .map { it.copy(dateInMillis = it.dateInMillis.dayStart()) }
        .reversed()
        .distinctBy { it.dateInMillis }
        .reversed()
        .let { allEntries ->
            allEntries.firstOrNull()
                ?.dateInMillis?.let { firstEntryDate ->
                    allEntries.map {
                        // Whole days since the first entry
                        it to
                            ((it.dateInMillis - firstEntryDate) / DateUtils.DAY_IN_MILLIS).toInt().toFloat()
                    }
                }
        }
        .orEmpty()

/**
 * Estimates a one-rep max from this single set. It divides the set weight, converted to
 * weightUnit, by getRpe for the reps and a chosen RPE. It returns null when reps or weight are
 * missing or reps exceed 12.
 */
fun Exercise.Set.getE1rm(
    exercise: Exercise,
    weightUnit: Weight.Unit,
): Weight? {
    // A lone set is treated as a max attempt.
    val isSingleSetExercise = exercise.sets.orEmpty().size == 1
    // The top set of a back-off exercise is treated as a max effort. It is found by == against the
    // heaviest set in the list.
    val isBackOffSet = (exercise.backOffPercentage ?: 0) > 0 &&
        this == exercise.sets?.maxByOrNull { it.weight?.value ?: 0.0 }

    // A null result still reaches the null check below through result == null, and reps 0 is only
    // a placeholder for it.
    val reps = result ?: 0
    val weightValue = weight?.value ?: 0.0
    val rpe =
        when {
            result == null || reps <= 0 -> return null // Missing information
            weightValue <= 0 -> return null // Missing information
            reps > 12 -> return null // Inaccurate calculation
            // Sets that match target exactly fall through to RPE_8. Any miss or overshoot, a
            // single set or a back-off top set uses RPE_10.
            isSingleSetExercise || isBackOffSet -> ExerciseRpe.RPE_10 // 1 RM
            reps > target -> ExerciseRpe.RPE_10 // Failed repetition
            reps < target -> ExerciseRpe.RPE_10 // Partially failed repetition
            else -> ExerciseRpe.RPE_8 // Working sets
        }

    // 0.45359237 kilograms per pound
    val convertedWeightValue =
        when {
            // Unit pairs outside the two listed conversions keep the raw value.
            weight?.unit == weightUnit -> weightValue
            weightUnit == Weight.Unit.KILOGRAMS && weight?.unit == Weight.Unit.POUNDS -> weightValue * 0.45359237
            weightUnit == Weight.Unit.POUNDS && weight?.unit == Weight.Unit.KILOGRAMS -> weightValue / 0.45359237
            else -> weightValue
        }

    // Example: 100 lb at 5 of 5 target reps, in a multi-set exercise without back-off, with
    // kilograms requested. That gives 45.359237 / getRpe(5, RPE_8).
    return Weight(weightUnit, (convertedWeightValue / getRpe(reps, rpe)))
}

/**
 * Estimates an exercise-level one-rep max from its heaviest set with reps. Unlike the set version,
 * it does not convert units: the stored value is divided as is, and weightUnit only labels the
 * result.
 */
fun Exercise.getE1rm(weightUnit: Weight.Unit): Weight? {
    // Sorting by reps descending before maxByOrNull, which keeps the first maximum, breaks weight
    // ties toward more reps. Example: 100x3 and 100x5 pick 100x5.
    val highestSet = sets
        ?.filter { set -> (set.result ?: 0) > 0 }
        ?.sortedByDescending { it.result }
        ?.maxByOrNull { it.weight?.value ?: 0.0 }

    // A null highestSet also lands here as 0.0, so an exercise with no set that has reps returns
    // null.
    val weightValue = highestSet?.weight?.value ?: 0.0
    val rpe =
        when {
            // A highest set above 12 reps gives rpe null, and the final check then returns null.
            weightValue <= 0 -> return null // Missing information
            (highestSet?.result ?: 0) > 12 -> null // Inaccurate calculation
            // Any unsuccessful set, whether all or some, forces RPE_10 before the single-set and
            // target checks run.
            areAllSetsUnsuccessful() -> ExerciseRpe.RPE_10 // Inaccurate calculation
            !areAllSetsSuccessful() -> ExerciseRpe.RPE_10 // Inaccurate calculation
            sets?.size == 1 -> ExerciseRpe.RPE_10 // 1 RM
            // ?: binds tighter than >, so this reads (result ?: 0) > (target ?: 0).
            highestSet?.result ?: 0 > highestSet?.target ?: 0 -> ExerciseRpe.RPE_10 // Failed repetition
            else -> {
                // When all sets succeeded and the top set did not exceed its target, equal weights
                // across sets mean RPE_8. Differing weights mean RPE_10.
                when {
                    areAllSetsEqualWeight() -> ExerciseRpe.RPE_8 // Working sets
                    else -> ExerciseRpe.RPE_10 // Partially failed repetition = 1 RM
                }
            }
        }

    // getRpe gets 0 in place of a null result, but sets with a null result were already filtered
    // out of highestSet.
    return if (highestSet != null && rpe != null) {
        Weight(weightUnit, (highestSet.weight?.value ?: 0.0) / getRpe(highestSet.result ?: 0, rpe))
    } else {
        null
    }
}

/**
 * Maps a chart interval to a day count and returns moveDayBy(today(), -count). Intervals without a
 * case give null.
 */
private fun getStartDate(interval: ProgressChartInterval) =
    when (interval) {
        ONE_MONTH -> 30
        THREE_MONTHS -> 90
        SIX_MONTHS -> 182
        ONE_YEAR -> 365
        TWO_YEARS -> 730
        else -> null
    }
        ?.let { moveDayBy(today(), -it) }

/**
 * These are pseudo exercise ids: passing one to calculateProgressDataEntries selects the lift
 * total chart instead of a logged exercise.
 */
const val ID_TOTAL_WEIGHT = "SL_TOTAL_WEIGHT"
/**
 * Selects the body weight chart in calculateProgressDataEntries.
 */
const val ID_TOTAL_BODY_WEIGHT = "SL_BODY_WEIGHT"
