/*
 * Implements DatabaseRepository over the DAOs of SLDatabase. Every read runs through
 * IOExecutor.executeReadAction, every write through executeWriteAction and every Flow through
 * executeObserveAction, all on the one executor built from the constructor's dispatcher. Deletes
 * of exercises, program definitions, workout definitions, finished workouts and single purchases
 * also call addToRemovedData inside the same write block, which appends the deleted keys to the
 * RemovedData record that removedDataDao().get() returns. Program definitions pass through
 * cleanAllDoneSets both when written and when read, and program and workout definitions read with
 * get or getAll also pass through removeDuplicateExercises. deleteAllData and resetData clear
 * tables and then write a fresh RemovedData(), so tracked removals start over.
 */
package com.belvaro.lib.core.internal.db

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.io.IOExecutor
import com.belvaro.lib.core.internal.db.room.SLDatabase
import com.belvaro.lib.core.internal.util.removeDuplicateExercises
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
import com.belvaro.lib.core.temp.data.util.data.cleanAllDoneSets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The constructor is internal, so only code in this module can create the repository. The
 * dispatcher is not stored; it is handed once to IOExecutor.
 */
class SLDatabaseRepository internal constructor(
    private val database: SLDatabase,
    dispatcher: CoroutineDispatcher
) : DatabaseRepository {

    /**
     * Shared by every method and the only user of the dispatcher, so threading for all reads,
     * writes and observers is decided here rather than per method.
     */
    private val dataProtocol = IOExecutor(dispatcher)

    /**
     * Clears the user, survey and weight overrides as well as the tables resetData clears, and
     * records nothing through addToRemovedData.
     */
    override suspend fun deleteAllData() {
        dataProtocol.executeWriteAction {
            database.userDao().delete()
            database.settingsDao().delete()
            database.programDefinitionDao().deleteAll()
            database.workoutDefinitionDao().deleteAll()
            database.workoutDao().deleteAll()
            database.exerciseDao().deleteAll()
            database.purchaseDao().deleteAll()
            database.surveyDao().delete()
            database.exerciseWeightOverrideDao().deleteAll()
            // The removed-data record is written with a default instance rather than deleted, and
            // this happens after all the other tables are cleared.
            database.removedDataDao().insertOrUpdate(RemovedData())
        }
    }

    override suspend fun deleteAllExerciseWeightOverrides() {
        dataProtocol.executeWriteAction {
            database.exerciseWeightOverrideDao().deleteAll()
        }
    }

    override suspend fun deleteAllExercises() {
        dataProtocol.executeWriteAction {
            database.exerciseDao().deleteAll()
        }
    }

    override suspend fun deleteAllProgramDefinitions() {
        dataProtocol.executeWriteAction {
            database.programDefinitionDao().deleteAll()
        }
    }

    override suspend fun deleteAllPurchases() {
        dataProtocol.executeWriteAction {
            database.purchaseDao().deleteAll()
        }
    }

    override suspend fun deleteAllWorkoutDefinitions() {
        dataProtocol.executeWriteAction {
            database.workoutDefinitionDao().deleteAll()
        }
    }

    override suspend fun deleteAllWorkouts() {
        dataProtocol.executeWriteAction {
            database.workoutDao().deleteAll()
        }
    }

    /**
     * The row delete and the removal record are issued in the same write block, so a caller cannot
     * get one without the other.
     */
    override suspend fun deleteExercise(exercise: Exercise) {
        dataProtocol.executeWriteAction {
            database.exerciseDao().delete(exercise)
            addToRemovedData(exercises = listOf(exercise))
        }
    }

    /**
     * None of the weight-override deletes add anything to RemovedData, unlike the exercise
     * deletes.
     */
    override suspend fun deleteExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride) {
        dataProtocol.executeWriteAction {
            database.exerciseWeightOverrideDao().delete(exerciseWeightOverride)
        }
    }

    override suspend fun deleteExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>) {
        dataProtocol.executeWriteAction {
            database.exerciseWeightOverrideDao().delete(exerciseWeightOverrides)
        }
    }

    /**
     * An empty list still calls addToRemovedData, which appends nothing but still rewrites the
     * record, or writes a default one if none is stored.
     */
    override suspend fun deleteExercises(exercises: List<Exercise>) {
        dataProtocol.executeWriteAction {
            database.exerciseDao().delete(exercises)
            addToRemovedData(exercises = exercises)
        }
    }

    override suspend fun deleteProgramDefinition(programDefinition: ProgramDefinition) {
        dataProtocol.executeWriteAction {
            database.programDefinitionDao().delete(programDefinition)
            addToRemovedData(programDefinitions = listOf(programDefinition))
        }
    }

    override suspend fun deleteProgramDefinitions(programDefinitions: List<ProgramDefinition>) {
        dataProtocol.executeWriteAction {
            database.programDefinitionDao().delete(programDefinitions)
            addToRemovedData(programDefinitions = programDefinitions)
        }
    }

    /**
     * The purchase is recorded by its receipt, the same key getPurchase looks it up by.
     */
    override suspend fun deletePurchase(purchase: Purchase) {
        dataProtocol.executeWriteAction {
            database.purchaseDao().delete(purchase)
            addToRemovedData(purchases = listOf(purchase))
        }
    }

    /**
     * The list variant deletes the rows without adding their receipts to RemovedData, so only
     * deletePurchase leaves a removal record for a purchase.
     */
    override suspend fun deletePurchases(purchases: List<Purchase>) {
        dataProtocol.executeWriteAction {
            database.purchaseDao().delete(purchases)
        }
    }

    /**
     * Settings, survey and user deletes pass no key to the DAO, and none of them is tracked in
     * RemovedData.
     */
    override suspend fun deleteSettings() {
        dataProtocol.executeWriteAction {
            database.settingsDao().delete()
        }
    }

    override suspend fun deleteSurvey() {
        dataProtocol.executeWriteAction {
            database.surveyDao().delete()
        }
    }

    override suspend fun deleteUser() {
        dataProtocol.executeWriteAction {
            database.userDao().delete()
        }
    }

    override suspend fun deleteWorkout(workout: Workout) {
        dataProtocol.executeWriteAction {
            // The row is deleted whatever its finish value; only the removal record depends on it.
            database.workoutDao().delete(workout)
            // Only finished workouts are tracked as removed
            if (workout.finish != null) {
                addToRemovedData(workouts = listOf(workout))
            }
        }
    }

    override suspend fun deleteWorkoutDefinition(workoutDefinition: WorkoutDefinition) {
        dataProtocol.executeWriteAction {
            database.workoutDefinitionDao().delete(workoutDefinition)
            addToRemovedData(workoutDefinitions = listOf(workoutDefinition))
        }
    }

    override suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        dataProtocol.executeWriteAction {
            database.workoutDefinitionDao().delete(workoutDefinitions)
            addToRemovedData(workoutDefinitions = workoutDefinitions)
        }
    }

    /**
     * Example: deleting [a with finish set, b with finish null] deletes both rows but appends only
     * a's id to removedWorkouts. If neither is finished, an empty list is still passed and the
     * record is still rewritten.
     */
    override suspend fun deleteWorkouts(workouts: List<Workout>) {
        dataProtocol.executeWriteAction {
            database.workoutDao().delete(workouts)
            addToRemovedData(workouts = workouts.filter { it.finish != null })
        }
    }

    override suspend fun getAllExerciseWeightOverrides(): List<ExerciseWeightOverride> {
        return dataProtocol.executeReadAction {
            database.exerciseWeightOverrideDao().getAll()
        }
    }

    override suspend fun getAllExercises(): List<Exercise> {
        return dataProtocol.executeReadAction {
            database.exerciseDao().getAll()
        }
    }

    override suspend fun getAllProgramDefinitions(): List<ProgramDefinition> {
        return dataProtocol.executeReadAction {
            // Each stored program definition is cleaned first and deduplicated second. The !!
            // asserts that the result of removeDuplicateExercises is non-null and throws
            // NullPointerException if it is null.
            database.programDefinitionDao().getAll().map { it.cleanAllDoneSets() }
                .map { it.removeDuplicateExercises()!! }
        }
    }

    override suspend fun getAllPurchases(): List<Purchase> {
        return dataProtocol.executeReadAction {
            database.purchaseDao().getAll()
        }
    }

    override suspend fun getAllWorkoutDefinitions(): List<WorkoutDefinition> {
        return dataProtocol.executeReadAction {
            // Workout definitions are deduplicated but not passed through cleanAllDoneSets, unlike
            // program definitions.
            database.workoutDefinitionDao().getAll().map { it.removeDuplicateExercises()!! }
        }
    }

    override suspend fun getAllWorkouts(): List<Workout> {
        return dataProtocol.executeReadAction {
            database.workoutDao().getAll()
        }
    }

    /**
     * The dirty queries return whatever rows the DAO's getDirty selects. Exercises and workouts
     * come back unprocessed.
     */
    override suspend fun getDirtyExercises(): List<Exercise> {
        return dataProtocol.executeReadAction {
            database.exerciseDao().getDirty()
        }
    }

    override suspend fun getDirtyProgramDefinitions(): List<ProgramDefinition> {
        return dataProtocol.executeReadAction {
            // Gets the same clean-then-deduplicate chain and !! as getAllProgramDefinitions, so
            // dirty and full reads produce the same shape.
            database.programDefinitionDao().getDirty().map { it.cleanAllDoneSets() }
                .map { it.removeDuplicateExercises()!! }
        }
    }

    override suspend fun getDirtyWorkoutDefinitions(): List<WorkoutDefinition> {
        return dataProtocol.executeReadAction {
            database.workoutDefinitionDao().getDirty().map { it.removeDuplicateExercises()!! }
        }
    }

    override suspend fun getDirtyWorkouts(): List<Workout> {
        return dataProtocol.executeReadAction {
            database.workoutDao().getDirty()
        }
    }

    /**
     * A null from the DAO for an unknown id is returned unchanged.
     */
    override suspend fun getExercise(id: String): Exercise? {
        return dataProtocol.executeReadAction {
            database.exerciseDao().get(id)
        }
    }

    override suspend fun getExerciseWeightOverride(exerciseId: String): ExerciseWeightOverride? {
        return dataProtocol.executeReadAction {
            database.exerciseWeightOverrideDao().get(exerciseId)
        }
    }

    /**
     * Lookups are by exercise id, which is the key the single-item getExerciseWeightOverride uses
     * too.
     */
    override suspend fun getExerciseWeightOverrides(exerciseIds: List<String>): List<ExerciseWeightOverride> {
        return dataProtocol.executeReadAction {
            database.exerciseWeightOverrideDao().get(exerciseIds)
        }
    }

    override suspend fun getExercises(ids: List<String>): List<Exercise> {
        return dataProtocol.executeReadAction {
            database.exerciseDao().get(ids)
        }
    }

    override suspend fun getProgramDefinition(id: String): ProgramDefinition? {
        return dataProtocol.executeReadAction {
            // On a missing row, ?. turns the result into null and skips cleanAllDoneSets, but
            // removeDuplicateExercises is still called with that null receiver, which its
            // signature allows.
            database.programDefinitionDao().get(id)?.cleanAllDoneSets()
                .removeDuplicateExercises()
        }
    }

    override suspend fun getPurchase(receipt: String): Purchase? {
        return dataProtocol.executeReadAction {
            database.purchaseDao().get(receipt)
        }
    }

    /**
     * Holds the keys collected by addToRemovedData, starting from whatever
     * insertOrUpdateRemovedData, deleteAllData or resetData last wrote.
     */
    override suspend fun getRemovedData(): RemovedData? {
        return dataProtocol.executeReadAction {
            database.removedDataDao().get()
        }
    }

    override suspend fun getSettings(): Settings? {
        return dataProtocol.executeReadAction {
            database.settingsDao().get()
        }
    }

    override suspend fun getSurvey(): Survey? {
        return dataProtocol.executeReadAction {
            database.surveyDao().get()
        }
    }

    override suspend fun getUser(): User? {
        return dataProtocol.executeReadAction {
            database.userDao().get()
        }
    }

    override suspend fun getWorkout(id: String): Workout? {
        return dataProtocol.executeReadAction {
            database.workoutDao().get(id)
        }
    }

    override suspend fun getWorkoutDefinition(id: String): WorkoutDefinition? {
        return dataProtocol.executeReadAction {
            // There is no ?. here: the DAO result goes straight into removeDuplicateExercises, and
            // its nullable result is returned as is.
            database.workoutDefinitionDao().get(id).removeDuplicateExercises()
        }
    }

    override suspend fun getWorkoutDefinitions(ids: List<String>): List<WorkoutDefinition> {
        return dataProtocol.executeReadAction {
            // The same !! assertion as in getAllWorkoutDefinitions applies to each element.
            database.workoutDefinitionDao().get(ids).map { it.removeDuplicateExercises()!! }
        }
    }

    /**
     * Exercises are stored as given. Of all the writes, only the program-definition writes
     * transform their input.
     */
    override suspend fun insertOrUpdateExercise(exercise: Exercise) {
        dataProtocol.executeWriteAction {
            database.exerciseDao().insertOrUpdate(exercise)
        }
    }

    override suspend fun insertOrUpdateExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride) {
        dataProtocol.executeWriteAction {
            database.exerciseWeightOverrideDao().insertOrUpdate(exerciseWeightOverride)
        }
    }

    override suspend fun insertOrUpdateExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>) {
        dataProtocol.executeWriteAction {
            database.exerciseWeightOverrideDao().insertOrUpdate(exerciseWeightOverrides)
        }
    }

    override suspend fun insertOrUpdateExercises(exercises: List<Exercise>) {
        dataProtocol.executeWriteAction {
            database.exerciseDao().insertOrUpdate(exercises)
        }
    }

    override suspend fun insertOrUpdateProgramDefinition(programDefinition: ProgramDefinition) {
        dataProtocol.executeWriteAction {
            // Done sets are cleaned here and again on every program-definition read through get or
            // getAll, so these reads return cleaned definitions.
            database.programDefinitionDao().insertOrUpdate(programDefinition.cleanAllDoneSets())
        }
    }

    override suspend fun insertOrUpdateProgramDefinitions(programDefinitions: List<ProgramDefinition>) {
        dataProtocol.executeWriteAction {
            // Each element is cleaned on its own before the single list write.
            database.programDefinitionDao().insertOrUpdate(programDefinitions.map { it.cleanAllDoneSets() })
        }
    }

    override suspend fun insertOrUpdatePurchase(purchase: Purchase) {
        dataProtocol.executeWriteAction {
            database.purchaseDao().insertOrUpdate(purchase)
        }
    }

    override suspend fun insertOrUpdatePurchases(purchases: List<Purchase>) {
        dataProtocol.executeWriteAction {
            database.purchaseDao().insertOrUpdate(purchases)
        }
    }

    /**
     * This writes through the same DAO call that addToRemovedData ends with, and later deletes
     * start from the record that get() then returns.
     */
    override suspend fun insertOrUpdateRemovedData(removedData: RemovedData) {
        dataProtocol.executeWriteAction {
            database.removedDataDao().insertOrUpdate(removedData)
        }
    }

    override suspend fun insertOrUpdateSettings(settings: Settings) {
        dataProtocol.executeWriteAction {
            database.settingsDao().insertOrUpdate(settings)
        }
    }

    override suspend fun insertOrUpdateSurvey(survey: Survey) {
        dataProtocol.executeWriteAction {
            database.surveyDao().insertOrUpdate(survey)
        }
    }

    override suspend fun insertOrUpdateUser(user: User) {
        dataProtocol.executeWriteAction {
            database.userDao().insertOrUpdate(user)
        }
    }

    override suspend fun insertOrUpdateWorkout(workout: Workout) {
        dataProtocol.executeWriteAction {
            database.workoutDao().insertOrUpdate(workout)
        }
    }

    /**
     * Workout definitions are stored without removeDuplicateExercises, so duplicates are removed
     * only on get and getAll reads.
     */
    override suspend fun insertOrUpdateWorkoutDefinition(workoutDefinition: WorkoutDefinition) {
        dataProtocol.executeWriteAction {
            database.workoutDefinitionDao().insertOrUpdate(workoutDefinition)
        }
    }

    override suspend fun insertOrUpdateWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        dataProtocol.executeWriteAction {
            database.workoutDefinitionDao().insertOrUpdate(workoutDefinitions)
        }
    }

    override suspend fun insertOrUpdateWorkouts(workouts: List<Workout>) {
        dataProtocol.executeWriteAction {
            database.workoutDao().insertOrUpdate(workouts)
        }
    }

    override suspend fun observeExerciseWeightOverrides(): Flow<List<ExerciseWeightOverride>> {
        // This is the only observe method declared suspend, and it wraps the DAO flow the same way
        // as the others.
        return dataProtocol.executeObserveAction {
            database.exerciseWeightOverrideDao().observe()
        }
    }

    override fun observeExercises(): Flow<List<Exercise>> {
        return dataProtocol.executeObserveAction {
            database.exerciseDao().observe()
        }
    }

    override fun observeProgramDefinitions(): Flow<List<ProgramDefinition>> {
        return dataProtocol.executeObserveAction {
            // The observed flow is the DAO's own output: it skips the cleanAllDoneSets and
            // removeDuplicateExercises steps that getAllProgramDefinitions applies.
            database.programDefinitionDao().observe()
        }
    }

    override fun observePurchases(): Flow<List<Purchase>> {
        return dataProtocol.executeObserveAction {
            database.purchaseDao().observe()
        }
    }

    /**
     * Emits null while no settings row is stored, the same as getSettings.
     */
    override fun observeSettings(): Flow<Settings?> {
        return dataProtocol.executeObserveAction {
            database.settingsDao().observe()
        }
    }

    override fun observeUser(): Flow<User?> {
        // Emits null while no user row is stored, as the nullable element type allows, matching
        // getUser.
        return dataProtocol.executeObserveAction {
            database.userDao().observe()
        }
    }

    override fun observeWorkouts(): Flow<List<Workout>> {
        // Workouts are observed unfiltered; the finished check applies only to removal tracking in
        // the delete methods.
        return dataProtocol.executeObserveAction {
            database.workoutDao().observe()
        }
    }

    /**
     * Like deleteAllData but keeps the user row, the survey and the exercise weight overrides.
     */
    override suspend fun resetData() {
        // Clears the same tables as deleteAllData apart from the kept ones, and also finishes by
        // writing a default RemovedData.
        dataProtocol.executeWriteAction {
            database.settingsDao().delete()
            database.programDefinitionDao().deleteAll()
            database.workoutDefinitionDao().deleteAll()
            database.workoutDao().deleteAll()
            database.exerciseDao().deleteAll()
            database.purchaseDao().deleteAll()
            database.removedDataDao().insertOrUpdate(RemovedData())
        }
    }

    // Appends the ids (receipts for purchases) of deleted items to the stored removed data
    private fun addToRemovedData(
        programDefinitions: List<ProgramDefinition>? = null,
        workoutDefinitions: List<WorkoutDefinition>? = null,
        workouts: List<Workout>? = null,
        exercises: List<Exercise>? = null,
        purchases: List<Purchase>? = null
    ) {
        // Starts from the stored record, or a default one if none exists, so the first tracked
        // delete creates the record.
        val data = database.removedDataDao().get() ?: RemovedData()
        // Each list is copied into a new mutable list, extended and assigned back. Keys are
        // appended without a duplicate check, so deleting the same id twice stores it twice.
        // Example: stored removedProgramDefinitions [p1] plus a delete of [p2, p3] gives [p1, p2,
        // p3].
        programDefinitions?.also {
            data.removedProgramDefinitions = data.removedProgramDefinitions.toMutableList().also {
                it.addAll(programDefinitions.map { it.id })
            }
        }
        workoutDefinitions?.also {
            data.removedWorkoutDefinitions = data.removedWorkoutDefinitions.toMutableList().also {
                it.addAll(workoutDefinitions.map { it.id })
            }
        }
        // The callers filter this list down to finished workouts before it gets here, so
        // unfinished workout ids never reach removedWorkouts.
        workouts?.also {
            data.removedWorkouts = data.removedWorkouts.toMutableList().also {
                it.addAll(workouts.map { it.id })
            }
        }
        exercises?.also {
            data.removedExercises = data.removedExercises.toMutableList().also {
                it.addAll(exercises.map { it.id })
            }
        }
        purchases?.also {
            data.removedPurchases = data.removedPurchases.toMutableList().also {
                it.addAll(purchases.map { it.receipt })
            }
        }
        // A single write at the end covers all five lists. The method is not suspend and makes no
        // executor call of its own, so it relies on the caller's executeWriteAction block, which
        // every call site in this class supplies.
        database.removedDataDao().insertOrUpdate(data)
    }
}
