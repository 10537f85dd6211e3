/*
 * Transforms workout programs and drives exercise progression, always returning copies built with
 * copy() rather than changing the receiver. The ProgramDefinition functions find a workout
 * definition by id, rebuild its exercise list and usually set isDirty; the freeze and unfreeze
 * helpers leave isDirty as it is. For progression, extractExerciseSetsHistory builds a
 * newest-first history from past workouts, shouldIncrement and shouldDeload walk that history from
 * its head, and increment and deload produce the next sets. isSameWeightAs decides whether an edit
 * spreads to other workouts and whether a frozen exercise is released.
 */
package com.belvaro.app.compose.util

import com.belvaro.app.compose.data.util.getLastSetWeightValue
import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.app.compose.data.util.getSetRepSchemeFull
import com.belvaro.app.compose.data.util.isSuccessful
import com.belvaro.app.compose.data.util.roundToFactorOf
import com.belvaro.app.compose.data.util.updateExercise
import com.belvaro.app.core2.internal.gen.getNextExerciseValueMadcow
import com.belvaro.app.core2.internal.gen.getNextExerciseValueBelvaro
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.changeSetsReps
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import kotlin.math.abs

/**
 * Replaces one exercise inside one workout definition, keeping that workout at the same list
 * position. The program comes back unchanged, with isDirty untouched, when the workout is not
 * found or when the definition-level updateExercise returns null.
 */
fun ProgramDefinition.updateExercise(
    workoutDefinitionId: String,
    exercise: Exercise
): ProgramDefinition {
    // Get workout that is being updated
    val workoutDefinition = workouts?.firstOrNull { it.id == workoutDefinitionId } ?: return this
    // Update the exercise inside that workout
    val newWorkoutDefinition = workoutDefinition.updateExercise(exercise, false) ?: return this
    // Replace existing workout with new one
    val workoutDefinitions = workouts ?: return this
    val workoutIds = workoutDefinitions.map { it.id }
    val index = workoutIds.indexOf(workoutDefinitionId)
    return if (index > -1) {
        // Removing and then inserting at the same index keeps the workout order, so callers that
        // index workouts by position still line up.
        copy(workouts = workoutDefinitions.toMutableList().apply {
            removeAt(index)
            add(index, newWorkoutDefinition)
        }, isDirty = true)
    } else this
}

/**
 * Applies an edited exercise. Changed weights freeze it as user-defined. A changed set/rep scheme
 * reshapes the stored sets. Otherwise the stored sets are kept, so only non-set fields change.
 * isDirty is always set, even when no workout was touched.
 */
fun ProgramDefinition.updateExercise(
    workoutDefinitionId: String,
    oldExercise: Exercise?,
    newExercise: Exercise,
    applyToSameInstances: Boolean = true,
): ProgramDefinition {
    // A null oldExercise means there is nothing to compare against, so weights are never frozen in
    // that case.
    val shouldFreezeWeights = oldExercise != null && !oldExercise.isSameWeightAs(newExercise)
    val isSetAmountChanged =
        oldExercise?.getSetRepSchemeFull() != newExercise.getSetRepSchemeFull()
    val workoutDefinitions = workouts ?: return this
    // Get workout that is being updated
    val workoutDefinition = workoutDefinitions.firstOrNull { it.id == workoutDefinitionId } ?: return this
    // Get old exercise to get sets from
    val existingExercise =
        workoutDefinition.exercises?.firstOrNull { it.id == newExercise.id } ?: return this
    // Update the exercise
    val updatedExercise = when {
        // Freezing keeps the new exercise's own sets, because the user's typed weights are the
        // point of the edit.
        shouldFreezeWeights -> newExercise.copy(isUserDefined = true)
        isSetAmountChanged -> newExercise.copy(
            sets = existingExercise.sets?.let {
                // changeSetsReps adapts the stored sets to the new scheme, so existing weights
                // carry over instead of being replaced by newExercise's sets.
                it.changeSetsReps(
                    setsReps = newExercise.getSetRepSchemeFull(),
                    newExercise = newExercise
                )
            }
        )

        else -> newExercise.copy(
            sets = existingExercise.sets
        )
    }
    // Update all exercises in all workouts
    val newWorkoutDefinitions =
        workoutDefinitions.map { definition -> // Check all workouts
            if (applyToSameInstances) {
                // Each workout uses its first exercise with this id. Workouts without that id fall
                // through to the elvis and stay as they are.
                definition.exercises?.firstOrNull { // Check if workout has same exercise
                    // Check if all workouts should be updated (only apply to workout instances with same weight)
                    it.id == newExercise.id
                }?.let { existingExerciseInWorkoutInstance ->
                    // Workout has same exercise, check same exercise with same weight has been left unchanged
                    if (oldExercise == null || !existingExerciseInWorkoutInstance.isSameWeightAs(
                            existingExercise
                        )
                    ) definition else {
                        // A workout is updated only when its copy of the exercise has the same
                        // weights as the one in the edited workout. The edited workout always
                        // passes, because it is compared with itself. A null oldExercise leaves
                        // every definition unchanged in this branch.
                        definition.updateExercise(updatedExercise, shouldFreezeWeights)
                    }
                } ?: definition
            } else {
                // Only update current workout
                if (definition.id == workoutDefinitionId) {
                    // Update exercise in current workout
                    definition.updateExercise(
                        updatedExercise,
                        shouldFreezeWeights
                    )
                } else definition
            }
        }
    return copy(workouts = newWorkoutDefinitions, isDirty = true)
}

fun ProgramDefinition.removeExercise(
    workoutDefinitionId: String,
    exerciseId: String
): ProgramDefinition {
    // Drops the exercise from both exerciseIds and exercises of the first workout with this id. A
    // null exercises list stays null.
    val updatedWorkouts = workouts?.firstOrNull { it.id == workoutDefinitionId }
        ?.let { workout ->
            workout.copy(
                exerciseIds = workout.exerciseIds.filter { it != exerciseId },
                exercises = workout.exercises?.filter { it.id != exerciseId }
            )
        }.let { updatedWorkout ->
            workouts?.map {
                if (it.id == workoutDefinitionId) {
                    // This is reached only when some workout has this id, which is also the only
                    // case in which firstOrNull built updatedWorkout. If several workouts share
                    // the id, each is replaced by the copy built from the first one.
                    updatedWorkout!!
                } else it
            }
        }
    return copy(workouts = updatedWorkouts, isDirty = true)
}

fun ProgramDefinition.freezeExerciseWeights(): ProgramDefinition {
    // Marks every exercise in every workout user-defined (weight frozen); isDirty is left as it is.
    val updatedWorkouts = (workouts ?: emptyList()).map { workoutDefinition ->
        workoutDefinition.copy(
            exercises = (workoutDefinition.exercises ?: emptyList()).map { exercise ->
                exercise.copy(isUserDefined = true)
            }
        )
    }
    // Null workout or exercise lists come back as empty lists, not null.
    return copy(workouts = updatedWorkouts)
}

fun ProgramDefinition.unfreezeExerciseWeights(
    workout: Workout,
): ProgramDefinition {
    // Only workout.definition?.id is read from the workout. Each exercise in every definition is
    // compared with the same-id exercise in that matching definition, and it is unfrozen when
    // their weights are equal.
    val newWorkouts = (workouts ?: emptyList()).map { workoutDefinition ->
        workoutDefinition.copy(
            exercises = (workoutDefinition.exercises ?: emptyList()).map { frozenExercise ->
                val matchingWorkoutDefinition = findWorkoutDefinitionOfWorkout(workout)
                val matchingExercise =
                    matchingWorkoutDefinition?.exercises?.firstOrNull { it.id == frozenExercise.id }
                // Exercises inside the matching definition compare against themselves, so they
                // always come back with isUserDefined false. Exercises with no counterpart stay
                // frozen.
                return@map if (matchingExercise?.isSameWeightAs(frozenExercise) == true) {
                    frozenExercise.copy(isUserDefined = false)
                } else frozenExercise
            }
        )
    }
    return copy(workouts = newWorkouts)
}

/**
 * Returns the first workout definition whose id equals the workout's definition id, or null if
 * none does.
 */
fun ProgramDefinition.findWorkoutDefinitionOfWorkout(workout: Workout) =
    workouts?.find { it.id == workout.definition?.id }

fun ProgramDefinition.recalculateProgramBasedOnWorkoutHistory(
    previousWorkouts: List<Workout>,
    weightUnit: Weight.Unit,
    bodyWeightUnit: Weight.Unit,
    easyLoadingMadcow: Boolean
): ProgramDefinition {
    // Converting to the requested units first lets the progression code compare weights
    // numerically. Sorting newest first matches the head-first walk in shouldIncrement and
    // shouldDeload.
    val convertedPreviousWorkouts = previousWorkouts.map {
        it.convertWeight(
            unit = weightUnit,
            bodyweightUnit = bodyWeightUnit
        )
    }.sortedByDescending { it.start }
    val newWorkouts = (workouts ?: emptyList()).map { workout ->
        workout.copy(
            exercises = (workout.exercises ?: emptyList()).map {
                // The id here is the program's own id, not the exercise's. That program uses the
                // Madcow calculator with access to all definitions. Every other program uses only
                // the history.
                if (id == "SL_Madcow5x5") it.getNextExerciseValueMadcow(
                    previousWorkouts = convertedPreviousWorkouts,
                    workoutDefinitionId = workout.id,
                    easyLoading = easyLoadingMadcow,
                    allDefinitions = workouts ?: emptyList()
                ) else it.getNextExerciseValueBelvaro(previousWorkouts = convertedPreviousWorkouts)
            }
        )
    }
    return copy(workouts = newWorkouts, isDirty = true)
}

/**
 * Adds incrementFactor × increments.value to every set. With increment 2.5 and factor 2, a 100.0
 * set becomes 105.0. Without increments the exercise is returned untouched.
 */
fun Exercise.increment(incrementFactor: Int = 1): Exercise {
    val increment = (increments ?: return this)
    // All new weights take the last set's unit, or kilograms, even if earlier sets used another
    // unit.
    val weightUnit = sets?.lastOrNull()?.weight?.unit ?: Weight.Unit.KILOGRAMS
    val incrementValue = increment.value
    val newSets: MutableList<Exercise.Set> = mutableListOf()
    // For weight goals a missing set weight counts as 0.0. Null sets produce an empty list, not
    // null.
    if (goalType != Exercise.GoalType.TIME) {
        sets?.forEach {
            newSets += it.copy(
                weight = Weight(
                    unit = weightUnit,
                    value = (it.weight?.value ?: 0.0) + (incrementValue * incrementFactor)
                )
            )
        }
    } else {
        sets?.forEach {
            // For time goals the target grows by the truncated product. An increment of 2.5 with
            // factor 1 adds 2.
            newSets += it.copy(
                target = it.target + (increment.value * incrementFactor).toInt()
            )
        }
    }
    return copy(sets = newSets)
}

/**
 * History must be newest first. Returns true once incrementFrequency successful entries at the
 * same load appear in a row from the head, and returns false at the first miss.
 */
fun Exercise.shouldIncrement(history: List<ExerciseSetsHistory>): Boolean {
    val incrementFrequency = incrementFrequency
    if (incrementFrequency < 1 || history.isEmpty()) return false
    var incrementCount = 0
    if (goalType == Exercise.GoalType.WEIGHT) {
        var expectedWeight: Weight? = null
        // Only the leading entries whose weight value exactly equals the current last-set weight
        // are considered; a null weight counts as 0.0. If the newest entry differs, the list is
        // empty and the result is false.
        val comparableHistory = history.takeWhile {
            abs((it.weight?.value ?: 0.0) - getLastSetWeightValue()) <= 0.0
        }
        comparableHistory.forEach {
            if (expectedWeight == null) {
                expectedWeight = it.weight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
            }
            // With frequency 2 and history [100 ok, 100 ok, …], the second entry returns true. If
            // the newest entry failed, the result is false immediately.
            if (it.weight == expectedWeight && it.isSuccessful) {
                incrementCount++
                if (incrementCount >= incrementFrequency) {
                    return true
                }
            } else return false
        }
    } else {
        var expectedReps: Int? = null
        // Non-weight goals use the whole history and anchor on the newest entry's reps instead of
        // the weight.
        history.forEach {
            if (expectedReps == null) {
                expectedReps = it.reps
            }
            if (it.reps == expectedReps && it.isSuccessful) {
                incrementCount++
                if (incrementCount >= incrementFrequency) {
                    return true
                }
            } else return false
        }
    }
    return false
}

/**
 * Mirrors shouldIncrement, but counts consecutive failures. A null or sub-1 deloadFrequency
 * disables deloading.
 */
fun Exercise.shouldDeload(history: List<ExerciseSetsHistory>): Boolean {
    val deloadFrequency = deloadFrequency
    if (deloadFrequency == null || deloadFrequency < 1 || history.isEmpty()) return false
    var deloadCount = 0
    if (goalType == Exercise.GoalType.WEIGHT) {
        var expectedWeight: Weight? = null
        val comparableHistory = history.takeWhile {
            abs((it.weight?.value ?: 0.0) - getLastSetWeightValue()) <= 0.0
        }
        comparableHistory.forEach {
            if (expectedWeight == null) {
                expectedWeight = it.weight ?: Weight(Weight.Unit.KILOGRAMS, 0.0)
            }
            // With deloadFrequency 3, three failures in a row at the current weight return true. A
            // success first returns false.
            if (it.weight == expectedWeight && !it.isSuccessful) {
                deloadCount++
                if (deloadCount >= deloadFrequency) {
                    return true
                }
            } else return false
        }
    } else {
        var expectedReps: Int? = null
        history.forEach {
            if (expectedReps == null) {
                expectedReps = it.reps
            }
            if (it.reps == expectedReps && !it.isSuccessful) {
                deloadCount++
                if (deloadCount >= deloadFrequency) {
                    return true
                }
            } else return false
        }
    }
    return false
}

/**
 * Builds one entry per past workout, newest first, from the first exercise with the same id and
 * the same set/rep scheme. Workouts without such an exercise are dropped.
 */
fun Exercise.extractExerciseSetsHistory(previousWorkouts: List<Workout>): List<ExerciseSetsHistory> {
    val history = previousWorkouts
        .sortedByDescending { it.start }
        .mapNotNull { workout ->
            workout.exercises
                ?.firstOrNull { previousExercise ->
                    previousExercise.id == this.id && previousExercise.getSetRepScheme() == this.getSetRepScheme()
                }
                ?.let { previousExercise ->
                    val setRepScheme = previousExercise.getSetRepScheme()
                    // The recorded weight is taken from the last set only. Weight goals compare
                    // this value with getLastSetWeightValue.
                    val setWeight = previousExercise.sets
                        ?.lastOrNull()
                        ?.weight
                    // A workout with no finish time counts as successful whatever its sets show.
                    val successful = previousExercise.isSuccessful() || workout.finish == null
                    ExerciseSetsHistory(
                        id = this.id,
                        sets = setRepScheme.first,
                        reps = setRepScheme.second,
                        weight = setWeight,
                        isSuccessful = successful
                    )
                }
        }
    return history
}

/**
 * Set counts must match, with null sets counting as zero. Then sets are compared by index: targets
 * when the receiver's goal is not weight, Weight objects otherwise. Only the receiver's goalType
 * decides which check is used.
 */
fun Exercise.isSameWeightAs(otherExercise: Exercise): Boolean {
    val oldExercise = this
    if ((oldExercise.sets?.size ?: 0) != (otherExercise.sets?.size ?: 0)) return false
    oldExercise.sets?.forEachIndexed { i, set ->
        if (oldExercise.goalType != Exercise.GoalType.WEIGHT) {
            val setToCompare = otherExercise.sets?.getOrNull(i)
            val targetsMatch = setToCompare != null && (set.target == setToCompare.target)
            if (!targetsMatch) return false
        } else {
            val weight = set.weight
            val weightToCompare = otherExercise.sets?.getOrNull(i)?.weight
            if (weight != weightToCompare) return false
        }
    }
    return true
}

fun Exercise.deload(): Exercise {
    val weightUnit = sets?.lastOrNull()?.weight?.unit
    // Per-exercise floor below which a deloaded weight is not applied. The pound or kilogram value
    // is chosen by the last set's unit.
    val weightZero = if (id == "SL_Deadlift") {
        if (weightUnit == Weight.Unit.POUNDS) 95.0 else 40.0
    } else if (id in listOf("SL_Squat", "SL_BenchPress", "SL_OverheadPress")) {
        if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
    } else if (id == "SL_BarbellRow") {
        if (weightUnit == Weight.Unit.POUNDS) 65.0 else 30.0
    } else {
        if (goalType != Exercise.GoalType.TIME) {
            when (weightType) {
                Exercise.WeightType.BARBELL -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
                Exercise.WeightType.DUMBBELL -> if (weightUnit == Weight.Unit.POUNDS) 10.0 else 4.0
                Exercise.WeightType.BODYWEIGHT -> 0.0
                else -> if (weightUnit == Weight.Unit.POUNDS) 45.0 else 20.0
            }
        } else 30.0
    }
    // Rounding step: the exercise's own increment, or else 5.0 for pounds and 2.5 otherwise.
    val increment = increments?.value ?: if (weightUnit == Weight.Unit.POUNDS) 5.0 else 2.5
    val newSets = mutableListOf<Exercise.Set>()
    if (goalType != Exercise.GoalType.TIME) {
        sets?.forEach { set ->
            val weight = set.weight
            // Despite its name, this is the remaining weight. With deloadPercentage 10 and 100.0,
            // it is 90.0 before rounding down to the increment.
            val decrease = (100 - deloadPercentage) / 100.0 * (weight?.value ?: 0.0)
            val roundedDecreasedWeight =
                decrease.roundToFactorOf(increment, roundDown = true)
            // A result under the floor keeps the set as it was; it is not clamped to the floor.
            if (roundedDecreasedWeight < weightZero) {
                newSets.add(set.copy())
            } else {
                newSets.add(
                    set.copy(
                        weight = Weight(
                            unit = weightUnit ?: Weight.Unit.KILOGRAMS,
                            value = roundedDecreasedWeight
                        )
                    )
                )
            }
        }
    } else {
        // Time targets shrink by the same percentage, rounded down to whole units, never below 30.
        // A target of 60 at 10% becomes 54, and 30 becomes 27, which is raised to 30.
        sets?.forEach { set ->
            val decrease = set.target * ((100 - deloadPercentage) / 100.0)
            val roundedDecreasedTarget =
                decrease.roundToFactorOf(1.0, roundDown = true).toInt()
            newSets.add(
                set.copy(target = maxOf(30, roundedDecreasedTarget))
            )
        }
    }
    // Null sets come back as an empty list.
    return copy(sets = newSets)
}
