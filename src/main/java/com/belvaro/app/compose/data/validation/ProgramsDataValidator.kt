package com.belvaro.app.compose.data.validation

import com.belvaro.app.compose.util.deload
import com.belvaro.app.compose.util.extractExerciseSetsHistory
import com.belvaro.app.compose.util.increment
import com.belvaro.app.compose.util.shouldDeload
import com.belvaro.app.compose.util.shouldIncrement
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import com.belvaro.lib.core.temp.data.util.data.convertWeight

/**
 * Validates and migrates data related to workout programs.
 *
 * For now, the legacy program definition of belvaro is validated.
 */

private fun Exercise.generateInitialValueBasedOnHistory(previousWorkouts: List<Workout>): Exercise {
    // Prefer the most recent logged version of this exercise, falling back to the exercise itself
    val exercise = previousWorkouts
        .flatMap { workout -> workout.exercises?.map { it.cleanAllDoneSets() } ?: emptyList() }
        .let { flattenedAndCleanedExercises ->
            flattenedAndCleanedExercises.find { it.id == this.id } ?: this
        }
    // History is read from the same newest-first workouts, so the matched exercise and its history
    // describe the latest session.
    val exerciseHistory = exercise.extractExerciseSetsHistory(previousWorkouts)

    return when {
        // Increment is checked before deload, so an exercise qualifying for both is incremented by
        // one step.
        exercise.shouldIncrement(exerciseHistory) -> exercise.increment(1)
        exercise.shouldDeload(exerciseHistory) -> exercise.deload()
        else -> exercise.copy(
            shouldCheckAutoIncrement = true,
        )
    }
}

private fun getExerciseWithCurrentWeight(
    exerciseId: String,
    exercises: List<Exercise>,
    exerciseWeightOverrides: List<ExerciseWeightOverride>,
    previousWorkouts: List<Workout>,
): Exercise? {
    val exercise = exercises.find { it.id == exerciseId } ?: return null

    val weightOverride = exerciseWeightOverrides.find { it.exerciseId == exerciseId }

    return if (weightOverride != null) {
        // A user override replaces every set's weight and skips the history-based increment or
        // deload.
        exercise.copy(
            sets = exercise.sets?.map { it.copy(weight = weightOverride.weightOverride) },
            shouldCheckAutoIncrement = true,
        )
    } else {
        // The flag is cleared first so that, when neither increment nor deload applies, the
        // fallback copy sets it back to true.
        exercise.copy(shouldCheckAutoIncrement = false).generateInitialValueBasedOnHistory(previousWorkouts)
    }
}

suspend fun migrateDefaultProgramDefinition(databaseRepository: DatabaseRepository) {
    // Old data is stored as a configuration of settings and workouts; this migrates it
    // to a program and workout program definition.

    // Legacy settings store the program key quoted or not at all
    val settings = databaseRepository.getSettings() ?: return
    // Only the quoted or missing key is rewritten; any other program value is left as is.
    if (settings.workoutProgram == "\"SL5x5\"" || settings.workoutProgram == null) {
        databaseRepository.insertOrUpdateSettings(settings.copy(workoutProgram = "SL5x5", shouldMigrate = true))
    }

    // Workout program doesn't exist yet
    val definition = databaseRepository.getProgramDefinition("SL5x5") ?: return

    // Workout program already contains persisted workout definition data
    if (!definition.workouts.isNullOrEmpty()) return

    // Build legacy program definition on the fly from existing workout, exercise and program data
    val weightUnit = settings.weightUnit ?: Weight.Unit.KILOGRAMS
    val exercises = databaseRepository.getAllExercises()
    // Unfinished workouts are dropped, and newest-first order makes the lookup above pick the
    // latest session.
    val previousWorkouts = databaseRepository.getAllWorkouts().filter { it.finish != null }.sortedByDescending { it.start }
    val exerciseWeightOverrides = databaseRepository.getAllExerciseWeightOverrides()
    // Only definitions with exercise IDs but no embedded exercises are rebuilt, so already
    // migrated ones are skipped.
    val workoutDefinitions = databaseRepository.getAllWorkoutDefinitions()
        .filter { it.exercises.isNullOrEmpty() && it.exerciseIds.isNotEmpty() }
        .map { workoutDefinition ->
            val workoutExercises = workoutDefinition.exerciseIds.mapNotNull {
                // IDs with no matching exercise are dropped, so the rebuilt definition can list
                // fewer exercises than before.
                getExerciseWithCurrentWeight(
                    exerciseId = it,
                    exercises = exercises,
                    exerciseWeightOverrides = exerciseWeightOverrides,
                    previousWorkouts = previousWorkouts,
                )
            }
                // Convert weights to the user's weight unit
                .map { it.convertWeight(weightUnit) }

            // IDs are rewritten from the resolved exercises to keep both lists aligned.
            workoutDefinition.copy(
                exerciseIds = workoutExercises.map { it.id },
                exercises = workoutExercises,
                shouldMigrate = true,
            )
        }

    // Keeps the program's workout order; IDs without a rebuilt definition are dropped.
    val programWorkoutDefinitions = definition.workoutIds.mapNotNull { workoutDefinitionId ->
        workoutDefinitions.find { workoutDefinitionId == it.id }
    }

    // Schedule values are taken from the latest settings
    val currentSettings = databaseRepository.getSettings()

    // Reads settings again because the first call may have updated them above.
    val newProgramDefinition = definition.copy(
        schedulableDaysPerWeek = currentSettings?.scheduledDaysPerWeek,
        scheduledRestDays = currentSettings?.scheduledRestDays,
        scheduledDays = currentSettings?.workoutDays,
        workoutIds = programWorkoutDefinitions.map { it.id },
        workouts = programWorkoutDefinitions,
        shouldMigrate = true,
    )
    databaseRepository.insertOrUpdateProgramDefinition(newProgramDefinition)
}
