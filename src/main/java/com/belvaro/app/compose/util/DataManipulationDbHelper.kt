/*
 * Recomputes the stored workout program from the full workout history and saves it back. The
 * weight and bodyweight units fall back to kilograms, and the easy-loading preference is passed
 * through. When a new workout is given, its exercise weights are unfrozen in the program before
 * the recalculation runs.
 */
package com.belvaro.app.compose.util

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

suspend fun recalculateWeightsAfterHistoryChanged(
    databaseRepository: DatabaseRepository,
    newWorkout: Workout? = null,
    prefsRepository: SharedPrefsRepository
) {
    // Settings are read once per value here, and each read falls back on its own default.
    val workoutProgram = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
    // With no definition for that name, the function returns and nothing is written.
    val program = databaseRepository.getProgramDefinition(workoutProgram) ?: return
    val psbWeightUnit = databaseRepository.getSettings()?.weightUnit ?: Weight.Unit.KILOGRAMS
    val bodyweightUnit = databaseRepository.getSettings()?.bodyweightUnit ?: Weight.Unit.KILOGRAMS

    // Every stored workout is passed, not only the new one.
    val workouts = databaseRepository.getAllWorkouts()
    var updatedProgram = if (newWorkout != null) {
        program.unfreezeExerciseWeights(newWorkout).recalculateProgramBasedOnWorkoutHistory(
            workouts,
            psbWeightUnit,
            bodyweightUnit,
            prefsRepository.isEasyLoadingEnabled
        )
    } else {
        program.recalculateProgramBasedOnWorkoutHistory(
            workouts,
            psbWeightUnit,
            bodyweightUnit,
            prefsRepository.isEasyLoadingEnabled
        )
    }

    // The recalculated program is marked dirty (isDirty, the sync flag) before it is stored.
    updatedProgram = updatedProgram.copy(
        isDirty = true
    )

    databaseRepository.insertOrUpdateProgramDefinition(updatedProgram)
}

/**
 * The same recalculation, called on the database repository.
 */
@JvmName("recalculateWeightsAfterHistoryChangedOn")
suspend fun DatabaseRepository.recalculateWeightsAfterHistoryChanged(
    newWorkout: Workout? = null,
    prefsRepository: SharedPrefsRepository
) = recalculateWeightsAfterHistoryChanged(this, newWorkout, prefsRepository)
