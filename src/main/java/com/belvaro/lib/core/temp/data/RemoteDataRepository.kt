/*
 * Declares the suspend contract for sending user, settings, purchase and workout data to a remote
 * store, reading it back and deleting it, plus a flow of a nullable last-change value. Each kind
 * of data has a push that takes model objects, a pull that returns them, and one or more delete
 * calls.
 */
package com.belvaro.lib.core.temp.data

import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlinx.coroutines.flow.Flow

interface RemoteDataRepository {

	suspend fun pushUser(user: User)
	suspend fun pushSettings(settings: Settings)
	suspend fun pushPurchases(purchases: List<Purchase>)
	suspend fun pushWorkouts(workouts: List<Workout>)
	suspend fun pushExercises(exercises: List<Exercise>)
	suspend fun pushWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)
	suspend fun pushProgramDefinitions(programDefinitions: List<ProgramDefinition>)

	/**
	 * Returns null when no user is stored remotely; pullSettings likewise returns null when no
	 * settings are stored.
	 */
	suspend fun pullUser(): User?
	suspend fun pullSettings(): Settings?
	suspend fun pullPurchases(): List<Purchase>
	suspend fun pullWorkouts(): List<Workout>
	suspend fun pullExercises(): List<Exercise>
	suspend fun pullWorkoutDefinitions(): List<WorkoutDefinition>
	suspend fun pullProgramDefinitions(): List<ProgramDefinition>

	/**
	 * These take no arguments, which matches the single-value push and pull for user and settings.
	 */
	suspend fun deleteUser()
	suspend fun deleteSettings()
	/**
	 * List deletes take strings rather than model objects, and each has a deleteAll counterpart
	 * that takes no list.
	 */
	suspend fun deletePurchases(purchases: List<String>)
	suspend fun deleteWorkouts(workouts: List<String>)
	suspend fun deleteAllWorkouts()
	suspend fun deleteExercises(exercises: List<String>)
	suspend fun deleteAllExercises()
	suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<String>)
	suspend fun deleteAllWorkoutDefinitions()
	suspend fun deleteProgramDefinitions(programDefinitions: List<String>)
	suspend fun deleteAllProgramDefinitions()
	suspend fun deleteAllPurchases()

	// Time
	fun observeLastChangeDate(): Flow<Long?>

}
