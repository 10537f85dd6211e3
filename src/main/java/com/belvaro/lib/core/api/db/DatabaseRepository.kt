/*
 * Declares the storage contract for the library's data: one-shot suspend reads and writes per
 * entity type, Flow-returning observers for the types that have one, and bulk and global deletes.
 * User, Survey, Settings and RemovedData take no key, so each is held as a single record whose
 * getter returns null when none is stored. The other types are listed, looked up by a string key
 * and, for most of them, also filtered to dirty records. Every method needs a coroutine except the
 * non-suspend observe functions, which return a Flow directly.
 */
package com.belvaro.lib.core.api.db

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

interface DatabaseRepository {

    //region User
    suspend fun getUser(): User?
    /**
     * Emits null when no user row is stored, as getUser returns null then.
     */
    fun observeUser(): Flow<User?>
    suspend fun insertOrUpdateUser(user: User)
    /**
     * Takes no argument because there is only the one user record to remove.
     */
    suspend fun deleteUser()
    //endregion

    //region Survey
    suspend fun getSurvey(): Survey?
    suspend fun insertOrUpdateSurvey(survey: Survey)
    suspend fun deleteSurvey()
    //endregion

    //region Settings
    suspend fun getSettings(): Settings?
    fun observeSettings(): Flow<Settings?>
    suspend fun insertOrUpdateSettings(settings: Settings)
    suspend fun deleteSettings()
    //endregion

    //region RemovedData
    suspend fun getRemovedData(): RemovedData?
    suspend fun insertOrUpdateRemovedData(removedData: RemovedData)
    //endregion

    //region ProgramDefinition
    suspend fun getAllProgramDefinitions(): List<ProgramDefinition>
    /**
     * Returns only the program definitions flagged dirty, a subset of getAllProgramDefinitions;
     * which changes set or clear that flag is up to the implementing class.
     */
    suspend fun getDirtyProgramDefinitions(): List<ProgramDefinition>
    /**
     * Returns null when no program definition has this id.
     */
    suspend fun getProgramDefinition(id: String): ProgramDefinition?
    fun observeProgramDefinitions(): Flow<List<ProgramDefinition>>
    suspend fun insertOrUpdateProgramDefinition(programDefinition: ProgramDefinition)
    suspend fun insertOrUpdateProgramDefinitions(programDefinitions: List<ProgramDefinition>)
    suspend fun deleteProgramDefinition(programDefinition: ProgramDefinition)
    suspend fun deleteProgramDefinitions(programDefinitions: List<ProgramDefinition>)
    /**
     * Removes every program definition whether dirty or not, whereas deleteProgramDefinitions
     * removes only the items passed in.
     */
    suspend fun deleteAllProgramDefinitions()
    //endregion

    //region WorkoutDefinition
    suspend fun getAllWorkoutDefinitions(): List<WorkoutDefinition>
    suspend fun getDirtyWorkoutDefinitions(): List<WorkoutDefinition>
    /**
     * WorkoutDefinition has a batch lookup by ids below but no observer, so changes to it cannot
     * be watched through this interface.
     */
    suspend fun getWorkoutDefinition(id: String): WorkoutDefinition?
    suspend fun getWorkoutDefinitions(ids: List<String>): List<WorkoutDefinition>
    suspend fun insertOrUpdateWorkoutDefinition(workoutDefinition: WorkoutDefinition)
    suspend fun insertOrUpdateWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)
    suspend fun deleteWorkoutDefinition(workoutDefinition: WorkoutDefinition)
    suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>)
    suspend fun deleteAllWorkoutDefinitions()
    //endregion

    //region Workout
    suspend fun getAllWorkouts(): List<Workout>
    suspend fun getDirtyWorkouts(): List<Workout>
    suspend fun getWorkout(id: String): Workout?
    fun observeWorkouts(): Flow<List<Workout>>
    suspend fun insertOrUpdateWorkout(workout: Workout)
    suspend fun insertOrUpdateWorkouts(workouts: List<Workout>)
    suspend fun deleteWorkout(workout: Workout)
    suspend fun deleteWorkouts(workouts: List<Workout>)
    suspend fun deleteAllWorkouts()
    //endregion

    //region Exercise
    suspend fun getAllExercises(): List<Exercise>
    suspend fun getDirtyExercises(): List<Exercise>
    suspend fun getExercise(id: String): Exercise?
    suspend fun getExercises(ids: List<String>): List<Exercise>
    fun observeExercises(): Flow<List<Exercise>>
    suspend fun insertOrUpdateExercise(exercise: Exercise)
    suspend fun insertOrUpdateExercises(exercises: List<Exercise>)
    suspend fun deleteExercise(exercise: Exercise)
    suspend fun deleteExercises(exercises: List<Exercise>)
    suspend fun deleteAllExercises()
    //endregion

    //region ExerciseWeightOverride
    suspend fun getAllExerciseWeightOverrides(): List<ExerciseWeightOverride>
    /**
     * Unlike the other observe functions this one is suspend, so even obtaining the Flow needs a
     * coroutine before it can be collected.
     */
    suspend fun observeExerciseWeightOverrides(): Flow<List<ExerciseWeightOverride>>
    /**
     * Looks up the override by the exercise's id rather than an id of its own; null means that
     * exercise has none.
     */
    suspend fun getExerciseWeightOverride(exerciseId: String): ExerciseWeightOverride?
    suspend fun getExerciseWeightOverrides(exerciseIds: List<String>): List<ExerciseWeightOverride>
    suspend fun insertOrUpdateExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride)
    suspend fun insertOrUpdateExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>)
    suspend fun deleteExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride)
    suspend fun deleteExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>)
    suspend fun deleteAllExerciseWeightOverrides()
    //endregion

    //region Purchase
    suspend fun getAllPurchases(): List<Purchase>
    /**
     * Purchases are looked up by their receipt string instead of an id; null means no purchase
     * with that receipt is stored.
     */
    suspend fun getPurchase(receipt: String): Purchase?
    fun observePurchases(): Flow<List<Purchase>>
    suspend fun insertOrUpdatePurchase(purchase: Purchase)
    suspend fun insertOrUpdatePurchases(purchases: List<Purchase>)
    suspend fun deletePurchase(purchase: Purchase)
    suspend fun deletePurchases(purchases: List<Purchase>)
    suspend fun deleteAllPurchases()
    //endregion

    suspend fun deleteAllData()
    suspend fun resetData()
}
