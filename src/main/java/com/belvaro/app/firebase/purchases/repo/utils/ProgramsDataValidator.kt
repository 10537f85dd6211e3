/*
 * Migrates the stored "SL5x5" program so it embeds full workouts with weighted exercises. It
 * normalises the settings' program name and stops if the program already has workouts. Each
 * workout definition holding only exercise ids is filled with exercises that carry either an
 * override weight or a value derived from finished-workout history, converted to the user's unit.
 * The program's workout ids are then matched to these filled definitions and saved along with the
 * current schedule settings.
 */
package com.belvaro.app.firebase.purchases.repo.utils

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.data.convertWeight

suspend fun migrateDefaultProgramDefinition(databaseRepository: DatabaseRepository) {
    val settings = databaseRepository.getSettings() ?: return

    // Fix legacy workout program string
    if (settings.workoutProgram == "\"SL5x5\"" || settings.workoutProgram == null) {
        // Rewrites the quoted or missing name to the bare form, so the lookup below by "SL5x5" can
        // succeed.
        databaseRepository.insertOrUpdateSettings(settings.copy(workoutProgram = "SL5x5", isDirty = true))
    }

    val programDefinition = databaseRepository.getProgramDefinition("SL5x5") ?: return

    // Workouts already present means the migration has already happened before
    if (!programDefinition.workouts.isNullOrEmpty()) {
        return
    }

    val unit = settings.weightUnit ?: Weight.Unit.KILOGRAMS
    val allExercises = databaseRepository.getAllExercises()
    // Newest first, so the firstOrNull search in generateInitialValueBasedOnHistory picks the
    // latest recorded instance of an exercise.
    val completedWorkoutHistory = databaseRepository.getAllWorkouts().filter { it.finish != null }
        .sortedByDescending { it.start } // Ignore started workouts without a finish time
    val weightOverrides = databaseRepository.getAllExerciseWeightOverrides()

    // Workout definitions that only hold exercise ids get filled with exercises at their current weight
    val customWorkouts = mutableListOf<WorkoutDefinition>()
    for (workoutDefinition in databaseRepository.getAllWorkoutDefinitions()) {
        // Skips definitions that already carry exercises or have no ids to resolve; only the rest
        // become customWorkouts.
        if (!workoutDefinition.exercises.isNullOrEmpty() || workoutDefinition.exerciseIds.isEmpty()) {
            continue
        }
        // Unknown ids are dropped, and exerciseIds is rewritten from the result so ids and
        // exercises stay aligned: ids [a, b, c] with b unknown become [a, c].
        val exercises = workoutDefinition.exerciseIds.mapNotNull { exerciseId ->
            getExerciseWithCurrentWeight(exerciseId, allExercises, weightOverrides, completedWorkoutHistory)
                ?.convertWeight(unit)
        }
        customWorkouts.add(
            workoutDefinition.copy(
                exerciseIds = exercises.map { it.id },
                exercises = exercises,
                isDirty = true
            )
        )
    }

    // Keeps the program's order; a workout id whose definition was skipped above has no match and
    // leaves the program.
    val workouts = programDefinition.workoutIds.mapNotNull { id ->
        customWorkouts.firstOrNull { it.id == id }
    }

    // Read again rather than reusing settings, so the schedule comes from the latest stored row;
    // if none exists, all three fields become null.
    val currentSettings = databaseRepository.getSettings()
    val newProgramDefinition = programDefinition.copy(
        scheduledDaysPerWeek = currentSettings?.scheduledDaysPerWeek,
        scheduledRestDays = currentSettings?.scheduledRestDays,
        workoutDays = currentSettings?.workoutDays,
        workoutIds = workouts.map { it.id },
        workouts = workouts,
        isDirty = true
    )

    databaseRepository.insertOrUpdateProgramDefinition(newProgramDefinition)
}

private fun Exercise.generateInitialValueBasedOnHistory(
    previousWorkouts: List<Workout>
): Exercise {

    val workoutsWithCleanUpExercises = previousWorkouts.flatMap { workout ->
        (workout.exercises ?: emptyList()).map { it.cleanAllDoneSets() }
    }
    // Uses the exercise's entry from the newest workout containing it; with no such workout, the
    // exercise itself is the base.
    val previousExerciseHistory =
        workoutsWithCleanUpExercises.firstOrNull { it.id == id } ?: this

    val exerciseSetsHistory = previousExerciseHistory.extractExerciseSetsHistory(previousWorkouts)

    // Increment is tested before deload, so it wins when both would apply; otherwise the base is
    // returned unchanged but marked dirty.
    return if (previousExerciseHistory.shouldIncrement(exerciseSetsHistory)) {
        previousExerciseHistory.increment(1)
    } else if (previousExerciseHistory.shouldDeload(exerciseSetsHistory)) {
        previousExerciseHistory.deload()
    } else {
        previousExerciseHistory.copy(isDirty = true)
    }
}

private fun getExerciseWithCurrentWeight(
    exerciseId: String,
    exercises: List<Exercise>,
    exerciseWeightOverrides: List<ExerciseWeightOverride>,
    previousWorkouts: List<Workout>,
): Exercise? {
    val exercise = exercises.firstOrNull { it.id == exerciseId } ?: return null

    // An override beats history: every set takes the override weight and no history is consulted.
    val itemOverride = exerciseWeightOverrides.firstOrNull { it.exerciseId == exerciseId }
    if (itemOverride != null) {
        val newSets = exercise.sets?.map { it.copy(weight = itemOverride.weightOverride) }
        return exercise.copy(sets = newSets, isDirty = true)
    }

    return exercise.copy(isDirty = false).generateInitialValueBasedOnHistory(previousWorkouts)
}
