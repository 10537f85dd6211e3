/*
 * Derives figures from a Workout: elapsed time, unit-converted copies, per-exercise personal
 * records against earlier workouts, a reusable definition, and total volume. Record detection
 * converts the current and previous workouts to one unit, then for each exercise picks a
 * comparison by goal type or weight type. The private handlers add exercise ids to the shared
 * mutable set that calculateRecords returns. The set-selection helpers ignore sets whose result is
 * not positive, and volume sums weight times result over both working and warm-up sets.
 */
package com.belvaro.app.compose.data.util

import com.belvaro.app.compose.screen.progress.util.getE1rm
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.time.today
import kotlin.time.Duration.Companion.hours

/**
 * Returns null without a start. The result is in the same milliseconds the hour offsets are added
 * in.
 */
fun Workout.calculateCurrentWorkoutDuration(): Long? {
    val startTime = start ?: return null
    val endTime = finish ?: run {
        val now = today()
        // With no finish, time runs to now, unless the start lies in the future or more than four
        // hours back, in which case a fixed one-hour span is returned; a start five hours ago
        // gives 3600000.
        if (startTime > now || startTime + 4.hours.inWholeMilliseconds < now) {
            startTime + 1.hours.inWholeMilliseconds
        } else {
            now
        }
    }
    return endTime - startTime
}

fun Workout.convertWeight(weightUnit: Weight.Unit): Workout =
    copy(
        exercises = exercises?.map { it.convertWeight(weightUnit) },
    )

fun Workout.calculateRecords(
    weightUnit: Weight.Unit,
    previousWorkouts: List<Workout>,
): Set<String> {
    // Both sides are converted first so weights and E1RM values are compared in the same unit.
    val workout = convertWeight(weightUnit)
    val oldWorkouts = previousWorkouts.map { it.convertWeight(weightUnit) }
    val records = mutableSetOf<String>()
    workout.exercises?.forEach { currentExercise ->
        val exerciseId = currentExercise.id
        // Exercises with blank ids are never looked up or reported.
        if (exerciseId.isBlank()) return@forEach
        // Only the first exercise with this id in each previous workout is used; workouts without
        // it contribute nothing.
        val oldExercises = oldWorkouts.mapNotNull { workout -> workout.exercises?.find { it.id == exerciseId } }
        if (oldExercises.isEmpty()) {
            // No previous records, this is a record if exercise has valid sets
            if (currentExercise.hasValidSets()) {
                records.add(exerciseId)
            }
        } else {
            // Different logic based on goal type and weight type
            when {
                // Time-based exercises: higher time is better
                currentExercise.goalType == Exercise.GoalType.TIME -> {
                    val currentBestSet = currentExercise.findBestTimeSet()
                    val previousBestSet = oldExercises.mapNotNull { it.findBestTimeSet() }
                        .maxByOrNull { it.result ?: 0 }
                    // A record needs a strictly longer best result, so a tie is not a record, and
                    // an exercise with no positive-result set never is.
                    if (currentBestSet != null && (previousBestSet == null || (currentBestSet.result ?: 0) > (previousBestSet.result ?: 0))) {
                        records.add(exerciseId)
                    }
                }
                // Bodyweight exercises: higher E1RM is better, otherwise added weight, then reps
                currentExercise.weightType == Exercise.WeightType.BODYWEIGHT -> {
                    handleBodyweightExercise(currentExercise, oldExercises, weightUnit, records)
                }
                // Weighted reps exercises: higher E1RM is better, otherwise heaviest weight
                else -> {
                    handleWeightExercise(currentExercise, oldExercises, weightUnit, records)
                }
            }
        }
    }
    return records
}

/**
 * Prefers E1RM: a current E1RM beats any previous exercises that have none. The set comparison
 * runs only when the current exercise has no E1RM, even if earlier ones had one.
 */
private fun handleBodyweightExercise(
    currentExercise: Exercise,
    previousExercises: List<Exercise>,
    weightUnit: Weight.Unit,
    records: MutableSet<String>,
) {
    val currentE1rm = currentExercise.getE1rm(weightUnit)
    val previousE1rms = previousExercises.mapNotNull { it.getE1rm(weightUnit) }
    if (currentE1rm != null) {
        val maxPreviousE1rm = previousE1rms.maxByOrNull { it.value }
        if (maxPreviousE1rm == null || currentE1rm.value > maxPreviousE1rm.value) {
            records.add(currentExercise.id)
        }
    } else {
        // No E1RM, compare by added weight, then reps
        val currentBestSet = currentExercise.findBestBodyweightSet()
        val previousBestSets = previousExercises.mapNotNull { it.findBestBodyweightSet() }
        // The key ranks weight first and reps second: 10 with 5 reps scores 10005 and beats 5 with
        // 12 reps at 5012, but 1000 reps outweigh one unit of weight.
        val bestPreviousSet = previousBestSets.maxByOrNull { 
            (it.weight?.value ?: 0.0) * 1000 + (it.result ?: 0)
        }

        if (currentBestSet != null && bestPreviousSet != null) {
            val currentWeight = currentBestSet.weight?.value ?: 0.0
            val previousWeight = bestPreviousSet.weight?.value ?: 0.0
            val currentReps = currentBestSet.result ?: 0
            val previousReps = bestPreviousSet.result ?: 0
            // A record needs more weight with at least as many reps, or equal weight with more
            // reps; a current 10 for 5 against a previous 5 for 8 is not a record.
            if ((currentWeight > previousWeight && currentReps >= previousReps) ||
                (currentWeight == previousWeight && currentReps > previousReps) ||
                (currentWeight == 0.0 && previousWeight == 0.0 && currentReps > previousReps)
            ) {
                records.add(currentExercise.id)
            }
        } else if (currentBestSet != null && bestPreviousSet == null) {
            records.add(currentExercise.id)
        }
    }
}

/**
 * Same E1RM-first rule as the bodyweight handler, but the fallback compares only the heaviest
 * weight, strictly.
 */
private fun handleWeightExercise(
    currentExercise: Exercise,
    previousExercises: List<Exercise>,
    weightUnit: Weight.Unit,
    records: MutableSet<String>,
) {
    val currentE1rm = currentExercise.getE1rm(weightUnit)
    val previousE1rms = previousExercises.mapNotNull { it.getE1rm(weightUnit) }
    if (currentE1rm != null) {
        // Higher E1RM is better
        val maxPreviousE1rm = previousE1rms.maxByOrNull { it.value }
        if (maxPreviousE1rm == null || currentE1rm.value > maxPreviousE1rm.value) {
            records.add(currentExercise.id)
        }
    } else {
        // No E1RM, compare by heaviest weight
        val currentBestSet = currentExercise.findHeaviestSet()
        val previousBestSets = previousExercises.mapNotNull { it.findHeaviestSet() }
        val bestPreviousSet = previousBestSets.maxByOrNull { it.weight?.value ?: 0.0 }
        if (currentBestSet != null && (bestPreviousSet == null || (currentBestSet.weight?.value ?: 0.0) > (bestPreviousSet.weight?.value ?: 0.0))) {
            records.add(currentExercise.id)
        }
    }
}

/**
 * Returns null when the workout has no definition. Ids keep the exercise order, and done sets are
 * cleared unless keepDoneSets is true.
 */
fun Workout.extractFullWorkoutDefinition(keepDoneSets: Boolean = false): WorkoutDefinition? =
    definition?.let { definition ->
        WorkoutDefinition(
            id = definition.id,
            name = definition.name,
            nickname = definition.nickname,
            exerciseIds = exercises?.map { it.id } ?: emptyList(),
            exercises =
                exercises?.map {
                    if (keepDoneSets) it else it.cleanAllDoneSets()
                } ?: emptyList(),
        )
    }

private fun Exercise.hasValidSets(): Boolean =
    // For bodyweight exercises, weight can be 0 (bodyweight exercises with no added weight)
    // For other exercises, weight must be > 0
    if (weightType == Exercise.WeightType.BODYWEIGHT) {
        // A missing sets list counts as having no valid sets.
        sets?.any { (it.result ?: 0) > 0 } ?: false
    } else {
        sets?.any { (it.result ?: 0) > 0 && (it.weight?.value ?: 0.0) > 0.0 } ?: false
    }

/**
 * Missing weight counts as 0.0, so the returned set may carry no weight at all.
 */
private fun Exercise.findHeaviestSet(): Exercise.Set? =
    sets?.filter { (it.result ?: 0) > 0 }
        ?.maxByOrNull { it.weight?.value ?: 0.0 }

private fun Exercise.findBestBodyweightSet(): Exercise.Set? =
    sets?.filter { (it.result ?: 0) > 0 }
        ?.maxByOrNull { 
            (it.weight?.value ?: 0.0) * 1000 + (it.result ?: 0)
        }

private fun Exercise.findBestTimeSet(): Exercise.Set? =
    sets?.filter { (it.result ?: 0) > 0 }
        ?.maxByOrNull { it.result ?: 0 }

// Volume of a single set, counted only for a positive weight and a known result
private fun Exercise.Set.volume(): Double {
    val setWeight = weight
    val setResult = result
    return if (setWeight != null &&
        setResult != null &&
        setWeight.value > 0.0
    ) {
        setWeight.value * setResult
    } else {
        0.0
    }
}

fun Workout.calculateVolume(weightUnit: Weight.Unit): Weight {
    val totalVolume =
        convertWeight(weightUnit).exercises?.fold(0.0) { acc, exercise ->
            val setsVolume = exercise.sets?.fold(acc) { exerciseAcc, set ->
                exerciseAcc + set.volume()
            } ?: acc
            exercise.warmupSets?.fold(setsVolume) { exerciseAcc, set ->
                exerciseAcc + set.volume()
            } ?: setsVolume
        } ?: 0.0
    // The total is expressed in the requested unit because the workout was converted before
    // summing.
    return Weight(unit = weightUnit, value = totalVolume)
}
