/*
 * Recalculates the stored program definition from the full workout history and saves it back.
 * Settings supply the program name and units, and preferences supply the easy-loading flag.
 */
package com.belvaro.compose.util

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

suspend fun recalculateWeightsAfterHistoryChanged(
	databaseRepository: DatabaseRepository,
	newWorkout: Workout? = null,
	prefsRepository: SharedPrefsRepository,
) {
	// With no settings or no program set, the program name falls back to "SL5x5".
	val workoutProgram = databaseRepository.getSettings()?.workoutProgram
		?: "SL5x5"
	val programDefinition = databaseRepository.getProgramDefinition(workoutProgram)
	// If no definition exists for that program, the function returns without writing anything.
	if (programDefinition != null) {
		// Settings are fetched again for each unit. Either unit defaults to kilograms when
		// settings are absent.
		val workoutWeightUnit = databaseRepository.getSettings()?.weightUnit
			?: Weight.Unit.KILOGRAMS
		val bodyweightWeightUnit = databaseRepository.getSettings()?.bodyweightUnit
			?: Weight.Unit.KILOGRAMS
		val workoutHistory = databaseRepository.getAllWorkouts()
		databaseRepository.insertOrUpdateProgramDefinition(
			if (newWorkout != null) {
				// When a new workout is supplied, the definition first goes through
				// unfreezeExerciseWeights with it, and only then is it recalculated.
				recalculateProgramBasedOnWorkoutHistory(
					programDefinition = programDefinition.unfreezeExerciseWeights(newWorkout),
					workoutHistory = workoutHistory,
					workoutWeightUnit = workoutWeightUnit,
					bodyweightWeightUnit = bodyweightWeightUnit,
					isEasyLoadingEnabled = prefsRepository.isEasyLoadingEnabled,
				)
			} else {
				recalculateProgramBasedOnWorkoutHistory(
					programDefinition = programDefinition,
					workoutHistory = workoutHistory,
					workoutWeightUnit = workoutWeightUnit,
					bodyweightWeightUnit = bodyweightWeightUnit,
					isEasyLoadingEnabled = prefsRepository.isEasyLoadingEnabled,
				)
			}.copy(isCalculatedFromWorkoutHistory = true)
		)
	}
}
