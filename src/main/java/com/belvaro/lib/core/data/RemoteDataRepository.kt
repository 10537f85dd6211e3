/*
 * Declares the server-side counterpart that pulls, pushes and deletes the user, settings,
 * purchases, workouts, workout and program definitions, and exercises. List kinds are pushed and
 * deleted as whole lists rather than single records, and every call is suspend. Survey, exercise
 * weight overrides and removed data have no methods here.
 */
package com.belvaro.lib.core.data

import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.settings.Settings
import com.belvaro.lib.core.data.model.user.User
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition

/**
 * pullUser and pullSettings return nullable values while the local getSettings does not, so
 * copying remote settings into the local store needs a null check.
 */
interface RemoteDataRepository {
  /* User */
  suspend fun pullUser(): User?
  suspend fun pushUser(user: User)
  suspend fun deleteUser()

  /* Settings */
  suspend fun pullSettings(): Settings?
  suspend fun pushSettings(settings: Settings)
  suspend fun deleteSettings()

  /* Purchases */
  suspend fun pullPurchases(): List<Purchase>
  suspend fun pushPurchases(purchases: List<Purchase>)
  suspend fun deleteAllPurchases()
  suspend fun deletePurchases(purchases: List<Purchase>)

  /* Workouts */
  suspend fun pullWorkouts(): List<Workout>
  /**
   * Workouts have no deleteAll here, unlike purchases, definitions and exercises. Clearing them
   * remotely therefore means passing the full list to deleteWorkouts.
   */
  suspend fun pushWorkouts(workouts: List<Workout>)
  suspend fun deleteWorkouts(workouts: List<Workout>)

  /* Workout Definitions */
  suspend fun pullWorkoutDefinitions(): List<WorkoutDefinition>
  suspend fun pushWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)
  suspend fun deleteAllWorkoutDefinitions()
  suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)

  /* Program Definitions */
  suspend fun pullProgramDefinitions(): List<ProgramDefinition>
  suspend fun pushProgramDefinitions(programDefinitions: List<ProgramDefinition>)
  suspend fun deleteAllProgramDefinitions()
  suspend fun deleteProgramDefinitions(programDefinitions: List<ProgramDefinition>)

  /* Exercises */
  suspend fun pullExercises(): List<Exercise>
  suspend fun pushExercises(exercises: List<Exercise>)
  suspend fun deleteAllExercises()
  suspend fun deleteExercises(exercises: List<Exercise>)
}
