/*
 * Extension functions on the program and exercise models that reset a program to an A/B workout
 * layout, check whether a program needs that reset, and adjust exercise sets up (increment) or
 * down (deload). extractExerciseSetsHistory builds a newest-first history of one exercise from
 * past workouts. shouldDeload and shouldIncrement read that history to decide whether deload or
 * increment should run. Those two return a copy of the exercise with new sets, and
 * degradeToDefault returns a copy of the program.
 */
package com.belvaro.app.firebase.purchases.repo.utils

import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.data.changeSetsReps
import com.belvaro.lib.core.temp.data.util.data.switchToStraightSets
import com.belvaro.lib.core.temp.data.util.number.roundToFactorOf
import kotlin.math.abs
import kotlin.math.max

// a copy with the backup id and name, marked as default
fun ProgramDefinition.backup(): ProgramDefinition = copy(
    id = "SL_5x5_Backup",
    name = "$name - ${"Backup"}",
    isDefault = true
)

/** Degrades the program to the default A and B workouts */
fun ProgramDefinition.degradeToDefault(isPowerPackUser: Boolean, allExercises: List<Exercise>): ProgramDefinition {
    // A null workout list is treated as empty, so both lookups below find nothing and the default
    // skeletons are used.
    val workoutDefinitions = workouts ?: emptyList()
    val newWorkouts = mutableListOf<WorkoutDefinition>()

    // --------------------------
    // > get current exercises
    val currentWorkoutA = workoutDefinitions.firstOrNull { it.id == "SL_WorkoutA" }
    // When workout A is missing, this list is empty, so each exercise falls back to B's copy or to
    // the definition from allExercises.
    val currentExercisesA = currentWorkoutA?.exercises ?: emptyList()

    val currentWorkoutB = workoutDefinitions.firstOrNull { it.id == "SL_WorkoutB" }
    val currentExercisesB = currentWorkoutB?.exercises ?: emptyList()

    // --------------------------
    // > get all exercises
    // if the exercise is not in current A, get from current B
    val defaultExercises = allExercises.toMutableList()
        .map { definition ->
            currentExercisesA.firstOrNull { it.id == definition.id }?.copy()
                ?: currentExercisesB.firstOrNull { it.id == definition.id }?.copy()
                ?: definition
        }
        // make the rows 5x5 or 1x5 (depending on normal or deadlift)
        // and also switch to straight sets
        .map { definition ->
            when {
                // Power-pack users keep whatever set/rep scheme and set style their exercise copy
                // already has.
                isPowerPackUser -> definition
                else -> {
                    // Deadlift gets the pair 1 to 5 (the 1x5 in the comment above), and every
                    // other exercise gets 5 to 5.
                    val reps = when (definition.id) {
                        "SL_Deadlift" -> 1 to 5
                        else -> 5 to 5
                    }

                    definition
                        .changeSetsReps(reps).switchToStraightSets()
                }
            }
        }

    // --------------------------
    // > get new workout definitions
    // if power pack, return existing workouts, else default ones
    if (isPowerPackUser) {
        // The user's own A skeleton is kept if one exists, otherwise the default A is used; either
        // way it is generated against defaultExercises.
        newWorkouts.add(
            currentWorkoutA?.generateFromSkeleton(defaultExercises)
                ?: defaultWorkoutA.generateFromSkeleton(defaultExercises)
        )

        newWorkouts.add(
            currentWorkoutB?.generateFromSkeleton(defaultExercises)
                ?: defaultWorkoutB.generateFromSkeleton(defaultExercises)
        )
    } else {
        // Non-power-pack users get the default A and B skeletons whatever their current workouts
        // are.
        newWorkouts.add(defaultWorkoutA.generateFromSkeleton(defaultExercises))
        newWorkouts.add(defaultWorkoutB.generateFromSkeleton(defaultExercises))
    }

    // workoutIds is derived from newWorkouts, so the id list and the workout list stay in the same
    // order and length.
    return copy(
        workoutIds = newWorkouts.map { it.id },
        workouts = newWorkouts,
        isDefault = true
    )
}

/**
 * Returns true as soon as any exercise in any workout has sets of unequal weight, whatever the
 * user type. Otherwise a non-power-pack program must hold exactly the ids A and B, each with 3
 * exerciseIds, and a power-pack program only needs the two ids. For example, a non-power-pack A
 * with 4 exerciseIds returns true.
 */
fun ProgramDefinition.needsDegrading(isPowerPackUser: Boolean): Boolean {
    // check if there are any exercises with mixed weight in sets
    workouts
        ?.forEach { workout ->
            workout.exercises
                ?.forEach { exercise ->
                    if (!exercise.areAllSetsEqualWeight()) return true
                }
        }

    // A size of 2 that contains both ids rules out duplicates and any extra workout.
    if (!isPowerPackUser) {
        // ------------------
        // > check if the only workouts are default A and B
        if (
            !(
                    workoutIds.size == 2
                            && workoutIds.contains("SL_WorkoutA")
                            && workoutIds.contains("SL_WorkoutB")
                            && workouts
                        ?.firstOrNull { it.id == "SL_WorkoutA" }
                        ?.exerciseIds?.size == 3
                            && workouts
                        ?.firstOrNull { it.id == "SL_WorkoutB" }
                        ?.exerciseIds?.size == 3
                    )
        ) return true
    } else {
        // ------------------
        // > check if the only workouts are default A and B
        if (!(workoutIds.size == 2 && workoutIds.contains("SL_WorkoutA") && workoutIds.contains(
                "SL_WorkoutB"
            ))
        ) return true
    }

    return false
}

fun Exercise.deload(): Exercise {
    val deloadPercentage = deloadPercentage
    // The unit comes from the last set's weight; with no sets or no weight it is null, and the
    // metric floors and increment are used.
    val exerciseHistoryUnit = sets?.lastOrNull()?.weight?.unit
    val minimumAllowedWeight = when (id) {
        "SL_Deadlift" -> if (exerciseHistoryUnit == Weight.Unit.POUNDS) {
            95.0
        } else {
            40.0
        }

        "SL_Squat", "SL_BenchPress", "SL_OverheadPress" -> if (exerciseHistoryUnit == Weight.Unit.POUNDS) {
            45.0
        } else {
            20.0
        }

        "SL_BarbellRow" -> if (exerciseHistoryUnit == Weight.Unit.POUNDS) {
            65.0
        } else {
            30.0
        }

        else -> if (goalType == Exercise.GoalType.TIME) {
            30.0
        } else if (weightType == Exercise.WeightType.DUMBBELL) {
            if (exerciseHistoryUnit == Weight.Unit.POUNDS) {
                10.0
            } else {
                4.0
            }
        } else if (weightType == Exercise.WeightType.BODYWEIGHT) {
            0.0
        } else {
            if (exerciseHistoryUnit == Weight.Unit.POUNDS) {
                45.0
            } else {
                20.0
            }
        }
    }

    // weights are rounded up to the increment; sets below the minimum allowed weight stay unchanged
    val defaultIncrement = if (exerciseHistoryUnit == Weight.Unit.POUNDS) {
        5.0
    } else {
        2.5
    }
    // The exercise's own increment, when set, overrides the 5 lb / 2.5 kg default.
    val exerciseIncrement = increments?.value ?: defaultIncrement

    val newSets: MutableList<Exercise.Set> = mutableListOf()

    when {
        goalType != Exercise.GoalType.TIME -> {
            sets?.forEach { set ->
                val newWeight = (100 - deloadPercentage) / 100.0 * (set.weight?.value ?: 0.0)
                val roundedWeight = newWeight.roundToFactorOf(exerciseIncrement, roundDown = false)
                // The set is not clamped to the floor; a result below it leaves the set unchanged.
                // Example: a 40 kg deadlift at 10% gives 36, which rounds up to 37.5; that is
                // below 40, so the set stays at 40.
                if (roundedWeight < minimumAllowedWeight) {
                    newSets.add(set.copy())
                } else {
                    newSets.add(
                        set.copy(
                            weight = Weight(
                                exerciseHistoryUnit ?: Weight.Unit.KILOGRAMS,
                                roundedWeight
                            )
                        )
                    )
                }
            }
        }

        goalType == Exercise.GoalType.TIME -> {
            sets?.forEach { set ->
                val newWeight = (set.target * ((100 - deloadPercentage) / 100.0)).roundToFactorOf(1.0, roundDown = false)
                val roundedWeight = max(30, newWeight.toInt())
                newSets.add(set.copy(target = roundedWeight))
            }
        }
    }

    return copy(
        sets = newSets
    )
}

/**
 * Returns the receiver itself when no increment is configured; otherwise each set moves up by
 * incrementFactor × increment.
 */
fun Exercise.increment(incrementFactor: Int = 1): Exercise {
    val increments = increments ?: return this

    val exerciseHistoryUnit = sets?.lastOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS
    val exerciseIncrement = increments.value

    val newSets: MutableList<Exercise.Set> = mutableListOf()

    when {
        goalType != Exercise.GoalType.TIME -> {
            sets?.forEach { set ->
                val newWeight = (set.weight?.value ?: 0.0) + (incrementFactor * exerciseIncrement)
                newSets.add(
                    set.copy(
                        weight = Weight(
                            exerciseHistoryUnit, newWeight
                        )
                    )
                )
            }
        }

        goalType == Exercise.GoalType.TIME -> {
            sets?.forEach { set ->
                val newWeight = set.target + (increments.value * incrementFactor).toInt()
                newSets.add(set.copy(target = newWeight))
            }
        }
    }

    return copy(
        sets = newSets
    )
}

/** extracts sets history, newest workout first.
 * Only **failed sets** that come before **successful ones** are valid for Deload.
 * Only **successful sets** that come before **failed ones** are valid for Increment.
 */
fun Exercise.extractExerciseSetsHistory(previousWorkouts: List<Workout>): List<ExerciseSetsHistory> {
    val historyData = mutableListOf<ExerciseSetsHistory>()

    val sortedWorkouts = previousWorkouts.sortedByDescending { it.start }

    sortedWorkouts.forEach { workout ->
        workout.exercises
            ?.firstOrNull { it.id == id && it.getSetRepScheme() == getSetRepScheme() }
            ?.let { matchingExercise ->
                val setRepScheme = matchingExercise.getSetRepScheme()
                historyData.add(
                    ExerciseSetsHistory(
                        id,
                        setRepScheme.first,
                        setRepScheme.second,
                        matchingExercise.sets?.lastOrNull()?.weight,
                        isSuccessful = matchingExercise.isSuccessful() || workout.finish == null
                    )
                )
            }
    }

    return historyData
}

fun Exercise.shouldDeload(history: List<ExerciseSetsHistory>): Boolean {
    // A null or sub-1 frequency disables deloading, and so does an empty history.
    val deloadFrequency = deloadFrequency ?: return false
    if (deloadFrequency < 1) return false

    if (history.isEmpty()) return false

    if (goalType == Exercise.GoalType.WEIGHT) {
        val failedWeightsHistory = history
            .takeWhile {
                // The difference is never negative, so this keeps only the leading entries whose
                // weight equals the current last-set weight exactly. A null weight counts as 0.0,
                // and the first different weight ends the list.
                abs((it.weight?.value ?: 0.0) - getLastSetWeightValue()) <= 0.0
            }

        // check if the weight is the same on all prev workouts, and failed
        var failCount = 0
        var currentWeight: Weight? = null
        for (setsHistory in failedWeightsHistory) {
            // The newest kept entry sets the reference weight; if its weight is null, a 0 kg
            // weight is used instead.
            if (currentWeight == null) currentWeight = setsHistory.weight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
            // Counts failures in a row from the newest entry; the first success or weight change
            // returns false. Example with a frequency of 3: fail, fail, fail returns true on the
            // third, while fail, success returns false.
            if (setsHistory.weight == currentWeight && !setsHistory.isSuccessful) {
                failCount++
                if (failCount >= deloadFrequency) {
                    return true
                }
            } else {
                return false
            }
        }

        // This is reached when the kept entries run out before the count reaches the frequency.
        return false
    } else {
        // Non-weight goals skip the weight filter and compare each entry's reps with the newest
        // entry's reps across the whole history.
        var failCount = 0
        var currentReps: Int? = null
        for (setsHistory in history) {
            if (currentReps == null) currentReps = setsHistory.reps
            if (setsHistory.reps == currentReps && !setsHistory.isSuccessful) {
                failCount++
                if (failCount >= deloadFrequency) {
                    return true
                }
            } else {
                return false
            }
        }

        return false
    }
}

fun Exercise.shouldIncrement(history: List<ExerciseSetsHistory>): Boolean {
    // A frequency below 1 or an empty history never increments.
    if (incrementFrequency < 1) return false

    if (history.isEmpty()) return false

    if (goalType == Exercise.GoalType.WEIGHT) {
        // This is the same exact-weight filter as in shouldDeload; entries of any outcome are
        // kept, and the loop below checks success.
        val failedWeightsHistory = history
            .takeWhile {
                abs((it.weight?.value ?: 0.0) - getLastSetWeightValue()) <= 0.0
            }

        // check if the weight is the same on all prev workouts, and successful
        var successCount = 0
        var currentWeight: Weight? = null
        for (setsHistory in failedWeightsHistory) {
            if (currentWeight == null) currentWeight = setsHistory.weight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
            // Counts successes in a row at the reference weight. Example with a frequency of 1: a
            // successful newest entry at the current weight returns true at once.
            if (setsHistory.weight == currentWeight && setsHistory.isSuccessful) {
                successCount++
                if (successCount >= incrementFrequency) {
                    return true
                }
            } else {
                return false
            }
        }

        return false
    } else {
        var successCount = 0
        var currentReps: Int? = null
        for (setsHistory in history) {
            if (currentReps == null) currentReps = setsHistory.reps
            // Counts successful entries in a row that share the newest entry's reps; a failure or
            // a change in reps returns false.
            if (setsHistory.reps == currentReps && setsHistory.isSuccessful) {
                successCount++
                if (successCount >= incrementFrequency) {
                    return true
                }
            } else {
                return false
            }
        }

        return false
    }
}
