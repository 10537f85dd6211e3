/*
 * Builds workout-model objects from plain inputs: set lists, either repeated identical sets or one
 * set per reps/weight pair, exercises copied from a catalog with replaced sets, and workout and
 * program definitions whose id lists are derived from the nested objects. Exercise lookups search
 * allExercises by id and throw IllegalStateException when nothing matches.
 * extractLastDoneExerciseSet draws on earlier workouts first and falls back to the exercise's own
 * defined sets.
 */
package com.belvaro.core2.internal.gen

import com.belvaro.core2.internal.util.cleanDoneSets
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.Set
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

fun generateProgramDefinition(
    id: String,
    name: String,
    workouts: List<WorkoutDefinition>
): ProgramDefinition {
    // workoutIds is mapped from workouts in the same order, so index i in both lists refers to the
    // same workout.
    return ProgramDefinition(
        id = id,
        name = name,
        workoutIds = workouts.map { it.id },
        workouts = workouts
    )
}

fun generateWorkoutDefinition(
    id: String,
    name: String,
    exercises: List<Exercise>
): WorkoutDefinition {
    return WorkoutDefinition(
        id = id,
        name = name,
        nickname = null,
        exerciseIds = exercises.map { it.id },
        exercises = exercises
    )
}

/**
 * Copies the exercise with the given id from [allExercises], replacing its sets with the cleaned [sets].
 */
fun generateExercise(
    exerciseId: String,
    sets: List<Set>,
    allExercises: List<Exercise>
): Exercise {
    // find takes the first exercise with a matching id; when none matches, copy is skipped and the
    // null reaches checkNotNull, which throws with the message below.
    val modifiedExercise = allExercises
        .find { it.id == exerciseId }
        ?.copy(
            sets = sets.map { it.cleanDoneSets() }
        )
    return checkNotNull(modifiedExercise) {
        "Could not find exercise with id: $exerciseId"
    }
}

/**
 * Generates a list of sets with the given reps and weight.
 */
fun generateStraightSets(
    sets: Int,
    reps: Int,
    weight: Weight?
): List<Set> {
    // For example, sets = 3 and reps = 5 yields three identical Sets; sets of zero or less yields
    // an empty list.
    return (0 until sets).map {
        Set(weight, reps, null)
    }
}

fun generateRampSets(
    repWeightSchemes: List<Pair<Int, Weight>>
): List<Set> {
    // Each pair is read as (reps, weight), so listOf(5 to a, 3 to b) gives two sets in that order,
    // the first with 5 reps at weight a.
    return repWeightSchemes.map {
        Set(it.second, it.first, null)
    }
}

/**
 * Searches all previous workouts for the last done set of an exercise.
 * Returns the last set definition if no sets found.
 */
fun extractLastDoneExerciseSet(
    exerciseId: String,
    previousWorkouts: List<Workout>,
    allExercises: List<Exercise>
): Set {
    val exercise = allExercises.firstOrNull { it.id == exerciseId }

    if (exercise == null) {
        throw IllegalStateException("No exercise with id: $exerciseId")
    }

    // Previous workouts are scanned in list order and the first one containing the exercise wins,
    // so the caller's ordering decides which workout is used; only the last set of that exercise
    // is taken.
    val lastDoneSet = previousWorkouts.find {
        it.exercises?.find { it.id == exerciseId } != null
    }?.exercises?.firstOrNull { it.id == exerciseId }
        ?.sets
        ?.lastOrNull()

    // A null or empty set list in that workout falls back to the exercise's last defined set, and
    // with neither available the call throws.
    return (
        lastDoneSet ?: exercise.sets?.lastOrNull()
        ?: throw IllegalStateException("Exercise: $exerciseId does not have a defined set rep scheme.")
    ).cleanDoneSets()
}
