/*
 * Declares the storage contract for locally kept app data. It covers single records for the user,
 * settings, survey and removed data, and lists of program definitions, workout definitions,
 * exercises, exercise weight overrides, workouts and purchases. Most list kinds share one set of
 * methods: read all, watch all as a Flow, read by key, write one or many, delete one or many, and
 * delete all. One-shot reads and writes are suspend functions, so they must be called from a
 * coroutine. A separate group returns the dirty records of four of these kinds.
 */
package com.belvaro.lib.core.temp.data

import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.removed.RemovedData
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlinx.coroutines.flow.Flow

/**
 * Only signatures are declared here. The DAO interfaces in this package expose queries of the same
 * shapes per kind, including getDirty for the four dirty getters.
 */
interface LocalDataRepository {
    suspend fun getUser(): User
    fun observeUser(): Flow<User>
    suspend fun insertOrUpdateUser(user: User)
    suspend fun deleteUser()
    /**
     * Nullable return: a caller must handle the case where no settings record is stored, and the
     * Flow from observeSettings is typed to emit null as well.
     */
    suspend fun getSettings(): Settings?
    fun observeSettings(): Flow<Settings?>
    suspend fun insertOrUpdateSettings(settings: Settings)
    suspend fun deleteSettings()
    /**
     * Returns null when no survey is stored, so callers cannot assume one exists, for example
     * after deleteSurvey.
     */
    suspend fun getSurvey(): Survey?
    suspend fun insertOrUpdateSurvey(survey: Survey)
    suspend fun deleteSurvey()
    suspend fun getAllProgramDefinitions(): List<ProgramDefinition>
    fun observeProgramDefinitions(): Flow<List<ProgramDefinition>>
    /**
     * Returns null when no program definition has the given id.
     */
    suspend fun getProgramDefinition(id: String): ProgramDefinition?
    suspend fun insertOrUpdateProgramDefinition(programDefinition: ProgramDefinition)
    suspend fun insertOrUpdateProgramDefinitions(programDefinitions: List<ProgramDefinition>)
    suspend fun deleteProgramDefinition(programDefinition: ProgramDefinition)
    suspend fun deleteProgramDefinitions(programDefinitions: List<ProgramDefinition>)
    suspend fun deleteAllProgramDefinitions()
    suspend fun getAllWorkoutDefinitions(): List<WorkoutDefinition>
    suspend fun getWorkoutDefinition(id: String): WorkoutDefinition?
    suspend fun getWorkoutDefinitions(ids: List<String>): List<WorkoutDefinition>
    suspend fun insertOrUpdateWorkoutDefinition(workoutDefinition: WorkoutDefinition)
    suspend fun insertOrUpdateWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)
    suspend fun deleteWorkoutDefinition(workoutDefinition: WorkoutDefinition)
    suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)
    suspend fun deleteAllWorkoutDefinitions()
    suspend fun getAllExercises(): List<Exercise>
    fun observeExercises(): Flow<List<Exercise>>
    suspend fun getExercise(id: String): Exercise?
    suspend fun getExercises(ids: List<String>): List<Exercise>
    suspend fun insertOrUpdateExercise(exercise: Exercise)
    suspend fun insertOrUpdateExercises(exercises: List<Exercise>)
    suspend fun deleteExercise(exercise: Exercise)
    suspend fun deleteExercises(exercises: List<Exercise>)
    suspend fun deleteAllExercises()
    suspend fun getAllExerciseWeightOverrides(): List<ExerciseWeightOverride>
    suspend fun observeExerciseWeightOverrides(): Flow<List<ExerciseWeightOverride>>
    suspend fun getExerciseWeightOverride(exerciseId: String): ExerciseWeightOverride
    suspend fun getExerciseWeightOverrides(exerciseIds: List<String>): List<ExerciseWeightOverride>
    suspend fun insertOrUpdateExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride)
    suspend fun insertOrUpdateExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>)
    suspend fun deleteExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride)
    suspend fun deleteExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>)
    suspend fun deleteAllExerciseWeightOverrides()
    suspend fun getAllWorkouts(): List<Workout>
    fun observeWorkouts(): Flow<List<Workout>>
    suspend fun getWorkout(id: String): Workout?
    suspend fun insertOrUpdateWorkout(workout: Workout)
    suspend fun insertOrUpdateWorkouts(workouts: List<Workout>)
    suspend fun deleteWorkout(workout: Workout)
    suspend fun deleteWorkouts(workouts: List<Workout>)
    suspend fun deleteAllWorkouts()

    /**
     * The four dirty getters cover only workouts, exercises, workout definitions and program
     * definitions. User, settings, survey, weight overrides and purchases have no dirty query in
     * this contract.
     */
    suspend fun getDirtyWorkouts(): List<Workout>
    suspend fun getDirtyExercises(): List<Exercise>
    suspend fun getDirtyWorkoutDefinitions(): List<WorkoutDefinition>
    suspend fun getDirtyProgramDefinitions(): List<ProgramDefinition>

    suspend fun getAllPurchases(): List<Purchase>
    fun observePurchases(): Flow<List<Purchase>>
    /**
     * Purchases are looked up by their receipt string rather than by an id, and null means no
     * purchase has that receipt.
     */
    suspend fun getPurchase(receipt: String): Purchase?
    suspend fun insertOrUpdatePurchase(purchase: Purchase)
    suspend fun insertOrUpdatePurchases(purchases: List<Purchase>)
    suspend fun deletePurchase(purchase: Purchase)
    suspend fun deletePurchases(purchases: List<Purchase>)
    suspend fun deleteAllPurchases()
    /**
     * Nullable, since a removed-data record may not exist yet. Unlike the user, settings and
     * survey records, it has an upsert here but no delete of its own.
     */
    suspend fun getRemovedData(): RemovedData?
    suspend fun insertOrUpdateRemovedData(removedData: RemovedData)
    suspend fun deleteAllData()
}
