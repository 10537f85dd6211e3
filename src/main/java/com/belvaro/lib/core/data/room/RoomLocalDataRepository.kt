/*
 * Implements the local data repository on top of a Room database, with writes routed through a
 * RoomDatabaseExecutionProtocol built from the supplied dispatcher. A single RemovedData record
 * holds the ids of removed program definitions, workout definitions, workouts and exercises, plus
 * the receipts of removed purchases. Both helpers read that record, or start from an empty one,
 * change the categories they are given and write it back with insertOrUpdate. deleteAllData clears
 * the user, settings, workout, purchase, survey and weight-override data and resets the removed
 * record to empty.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.removed.RemovedData
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol
import kotlinx.coroutines.CoroutineDispatcher

internal class RoomLocalDataRepository(
    internal val roomDatabase: RoomDatabase,
    dispatcher: CoroutineDispatcher,
) : LocalDataRepository {

    /**
     * The dispatcher is only handed to the protocol; the class keeps no other reference to it.
     */
    private val dataProtocol = RoomDatabaseExecutionProtocol(
        dispatcher = dispatcher,
    )

    // Appends the ids of the given items to the stored removed data
    private suspend fun addToRemovedData(
        programDefinitions: List<ProgramDefinition>? = null,
        workoutDefinitions: List<WorkoutDefinition>? = null,
        workouts: List<Workout>? = null,
        exercises: List<Exercise>? = null,
        purchases: List<Purchase>? = null,
    ) {
        // With no stored record this starts from an empty RemovedData, so the insertOrUpdate at
        // the end creates the row.
        val existingData = roomDatabase.removedDataDao.get() ?: RemovedData()

        programDefinitions?.let {
            val ids = programDefinitions.map { it.id }
            // plus concatenates without dropping repeats, so adding id "a" to a stored ["a"] gives
            // ["a","a"].
            existingData.removedProgramDefinitions = existingData.removedProgramDefinitions.plus(ids)
        }

        workoutDefinitions?.let {
            val ids = workoutDefinitions.map { it.id }
            existingData.removedWorkoutDefinitions = existingData.removedWorkoutDefinitions.plus(ids)
        }

        workouts?.let {
            val ids = workouts.map { it.id }
            existingData.removedWorkouts = existingData.removedWorkouts.plus(ids)
        }

        exercises?.let {
            val ids = exercises.map { it.id }
            existingData.removedExercises = existingData.removedExercises.plus(ids)
        }

        purchases?.let {
            // Purchases are recorded by their receipt, not by an id.
            val receipts = purchases.map { it.receipt }
            existingData.removedPurchases = existingData.removedPurchases.plus(receipts)
        }

        roomDatabase.removedDataDao.insertOrUpdate(existingData)
    }

    // Replaces the stored removed ids for each given (non-null) list
    private suspend fun updateRemovedData(
        programDefinitions: List<ProgramDefinition>? = null,
        workoutDefinitions: List<WorkoutDefinition>? = null,
        workouts: List<Workout>? = null,
        exercises: List<Exercise>? = null,
        purchases: List<Purchase>? = null,
    ) {
        // Same read-then-write cycle as addToRemovedData, but a given list overwrites its category
        // instead of extending it.
        val existingData = roomDatabase.removedDataDao.get() ?: RemovedData()

        // A null argument leaves that category as stored, while an empty list clears it: stored
        // ["a","b"] with an empty list becomes [].
        programDefinitions?.let {
            val ids = programDefinitions.map { it.id }
            existingData.removedProgramDefinitions = ids
        }

        workoutDefinitions?.let {
            val ids = workoutDefinitions.map { it.id }
            existingData.removedWorkoutDefinitions = ids
        }

        workouts?.let {
            val ids = workouts.map { it.id }
            existingData.removedWorkouts = ids
        }

        exercises?.let {
            val ids = exercises.map { it.id }
            existingData.removedExercises = ids
        }

        purchases?.let {
            val receipts = purchases.map { it.receipt }
            existingData.removedPurchases = receipts
        }

        roomDatabase.removedDataDao.insertOrUpdate(existingData)
    }

    override suspend fun deleteAllData() {
        // The block runs through the protocol's write path, tagged with the action name
        // "deleteAllData".
        dataProtocol.executeWriteAction(
            "deleteAllData",
        ) {
            roomDatabase.userDao.delete()
            roomDatabase.settingsDao.delete()
            roomDatabase.programDefinitionDao.deleteAll()
            roomDatabase.workoutDefinitionDao.deleteAll()
            roomDatabase.workoutDao.deleteAll()
            roomDatabase.exerciseDao.deleteAll()
            roomDatabase.purchaseDao.deleteAll()
            roomDatabase.surveyDao.delete()
            roomDatabase.exerciseWeightOverrideDao.deleteAll()
            // Removed data is reset by storing a fresh empty record instead of deleting it, so a
            // later get() finds an empty RemovedData rather than none.
            roomDatabase.removedDataDao.insertOrUpdate(RemovedData())
        }
    }

}
