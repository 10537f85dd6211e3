/*
 * Declares the on-device store for the user, settings, survey, purchases, workouts, workout and
 * program definitions, exercises, exercise weight overrides and removed data. Each kind follows
 * the same pattern of reads, deletes and insert-or-update writes. Every read and write is suspend,
 * so it must be called from a coroutine. Several kinds also expose a Flow for observing the stored
 * records. Workouts, workout definitions, program definitions and exercises additionally have a
 * query for dirty records.
 */
package com.belvaro.lib.core.data

import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.removed.RemovedData
import com.belvaro.lib.core.data.model.settings.Settings
import com.belvaro.lib.core.data.model.user.Survey
import com.belvaro.lib.core.data.model.user.User
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition
import kotlinx.coroutines.flow.Flow

/**
 * Singletons (user, settings, survey, removed data) take no key. Purchases are looked up by
 * receipt string, overrides by exercise id, and the remaining kinds by String id.
 */
interface LocalDataRepository {
  /* User */
  suspend fun getUser(): User?
  fun observeUser(): Flow<User?>
  /**
   * getUser and observeUser are nullable, so callers must handle the case where no user is stored.
   */
  suspend fun deleteUser()
  suspend fun insertOrUpdateUser(user: User)

  /* Settings */
  suspend fun getSettings(): Settings
  /**
   * Unlike the user, settings are read and observed as non-null, so an implementation must return
   * a Settings value (or throw) even when none has been stored.
   */
  fun observeSettings(): Flow<Settings>
  suspend fun deleteSettings()
  suspend fun insertOrUpdateSettings(settings: Settings)

  /* Survey */
  suspend fun getSurvey(): Survey?
  suspend fun deleteSurvey()
  /**
   * Survey is read as nullable and, unlike user and settings, has no observe method.
   */
  suspend fun insertOrUpdateSurvey(survey: Survey)

  /* Purchases */
  suspend fun getPurchase(receipt: String): Purchase?
  suspend fun getAllPurchases(): List<Purchase>
  fun observePurchases(): Flow<List<Purchase>>
  suspend fun deleteAllPurchases()
  suspend fun deletePurchase(purchase: Purchase)
  suspend fun deletePurchases(purchases: List<Purchase>)
  suspend fun insertOrUpdatePurchase(purchase: Purchase)
  /**
   * Each list-based kind offers both single and list variants of delete and insert-or-update, so a
   * batch change can go through one call.
   */
  suspend fun insertOrUpdatePurchases(purchases: List<Purchase>)

  /* Workouts */
  suspend fun getWorkout(id: String): Workout?
  suspend fun getAllWorkouts(): List<Workout>
  fun observeWorkouts(): Flow<List<Workout>>
  /**
   * This is one of four dirty queries, for workouts, workout definitions, program definitions and
   * exercises; all four kinds also have push methods in RemoteDataRepository.
   */
  suspend fun getDirtyWorkouts(): List<Workout>
  suspend fun deleteAllWorkouts()
  suspend fun deleteWorkout(workout: Workout)
  suspend fun deleteWorkouts(workouts: List<Workout>)
  suspend fun insertOrUpdateWorkout(workout: Workout)
  suspend fun insertOrUpdateWorkouts(workouts: List<Workout>)

  /* Workout Definitions */
  suspend fun getWorkoutDefinition(id: String): WorkoutDefinition?
  suspend fun getWorkoutDefinitions(ids: List<String>): List<WorkoutDefinition>
  /**
   * Workout definitions can be fetched by a list of ids but, unlike workouts, program definitions
   * and exercises, cannot be observed as a Flow.
   */
  suspend fun getAllWorkoutDefinitions(): List<WorkoutDefinition>
  suspend fun getDirtyWorkoutDefinitions(): List<WorkoutDefinition>
  suspend fun deleteAllWorkoutDefinitions()
  suspend fun deleteWorkoutDefinition(workoutDefinition: WorkoutDefinition)
  suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)
  suspend fun insertOrUpdateWorkoutDefinition(workoutDefinition: WorkoutDefinition)
  suspend fun insertOrUpdateWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)

  /* Program Definitions */
  suspend fun getProgramDefinition(id: String): ProgramDefinition?
  fun observeProgramDefinitions(): Flow<List<ProgramDefinition>>
  suspend fun getAllProgramDefinitions(): List<ProgramDefinition>
  suspend fun getDirtyProgramDefinitions(): List<ProgramDefinition>
  suspend fun deleteAllProgramDefinitions()
  suspend fun deleteProgramDefinition(programDefinition: ProgramDefinition)
  suspend fun deleteProgramDefinitions(programDefinitions: List<ProgramDefinition>)
  suspend fun insertOrUpdateProgramDefinition(programDefinition: ProgramDefinition)
  suspend fun insertOrUpdateProgramDefinitions(programDefinitions: List<ProgramDefinition>)

  /* Exercises */
  suspend fun getExercise(id: String): Exercise?
  suspend fun getExercises(ids: List<String>): List<Exercise>
  suspend fun getAllExercises(): List<Exercise>
  fun observeExercises(): Flow<List<Exercise>>
  suspend fun getDirtyExercises(): List<Exercise>
  suspend fun deleteAllExercises()
  suspend fun deleteExercise(exercise: Exercise)
  suspend fun deleteExercises(exercises: List<Exercise>)
  suspend fun insertOrUpdateExercise(exercise: Exercise)
  suspend fun insertOrUpdateExercises(exercises: List<Exercise>)

  /* Exercise Weight Overrides */
  suspend fun getExerciseWeightOverride(exerciseId: String): ExerciseWeightOverride?
  suspend fun getExerciseWeightOverrides(exerciseIds: List<String>): List<ExerciseWeightOverride>
  suspend fun getAllExerciseWeightOverrides(): List<ExerciseWeightOverride>
  /**
   * Unlike the other observe methods this one is suspend, so even obtaining the Flow requires a
   * coroutine.
   */
  suspend fun observeExerciseWeightOverrides(): Flow<List<ExerciseWeightOverride>>
  suspend fun deleteAllExerciseWeightOverrides()
  suspend fun deleteExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride)
  suspend fun deleteExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>)
  suspend fun insertOrUpdateExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride)
  suspend fun insertOrUpdateExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>)

  /* Removed Data */
  suspend fun getRemovedData(): RemovedData
  /**
   * Removed data is read as non-null and has only an insert-or-update write, with no delete of its
   * own, unlike every other kind here.
   */
  suspend fun insertOrUpdateRemovedData(removedData: RemovedData)

  /* Global */
  suspend fun deleteAllData()
}
