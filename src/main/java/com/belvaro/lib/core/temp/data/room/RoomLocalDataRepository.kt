/*
 * Implements the local data repository over a Room database, and runs its writes through an
 * execution protocol built on the given dispatcher. Two private helpers keep a single RemovedData
 * record that lists identifiers of removed program definitions, workout definitions, workouts and
 * exercises, plus purchase receipts. One helper appends to those lists and the other replaces
 * them. Both read the stored record, start from a new one when none exists, and write the whole
 * record back. deleteAllData calls the delete methods of every DAO it uses and resets that record.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.removed.RemovedData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol
import kotlinx.coroutines.CoroutineDispatcher

class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    dispatcher: CoroutineDispatcher,
) : LocalDataRepository {
    /**
     * Created once per repository, so every action it runs shares the same dispatcher.
     */
    private val dataProtocol = RoomDatabaseExecutionProtocol(dispatcher = dispatcher)

    /**
     * Appends identifiers to the stored lists. A null argument leaves its list unchanged, and
     * duplicates are kept: removing workout 5 twice gives [5, 5].
     */
    private suspend fun addToRemovedData(
        programDefinitions: List<ProgramDefinition>? = null,
        workoutDefinitions: List<WorkoutDefinition>? = null,
        workouts: List<Workout>? = null,
        exercises: List<Exercise>? = null,
        purchases: List<Purchase>? = null,
    ) {
        // Falls back to a new RemovedData when nothing is stored, so the first removal still
        // produces a record.
        val removedData = roomDatabase.removedDataDao().get() ?: RemovedData()
        programDefinitions?.let {
            val newList = it.map { program -> program.id }
            // Works on a copy and assigns it back, with new identifiers placed after the existing
            // ones.
            val oldList = removedData.removedProgramDefinitions.toMutableList()
            oldList.addAll(newList)
            removedData.removedProgramDefinitions = oldList
        }
        workoutDefinitions?.let {
            val newList = it.map { program -> program.id }
            val oldList = removedData.removedWorkoutDefinitions.toMutableList()
            oldList.addAll(newList)
            removedData.removedWorkoutDefinitions = oldList
        }
        workouts?.let {
            val newList = it.map { workout -> workout.id }
            val oldList = removedData.removedWorkouts.toMutableList()
            oldList.addAll(newList)
            removedData.removedWorkouts = oldList
        }
        exercises?.let {
            val newList = it.map { exercise -> exercise.id }
            val oldList = removedData.removedExercises.toMutableList()
            oldList.addAll(newList)
            removedData.removedExercises = oldList
        }
        purchases?.let {
            // Purchases are tracked by receipt rather than by id.
            val newList = it.map { purchase -> purchase.receipt }
            val oldList = removedData.removedPurchases.toMutableList()
            oldList.addAll(newList)
            removedData.removedPurchases = oldList
        }
        roomDatabase.removedDataDao().insertOrUpdate(removedData)
    }

    /**
     * Replaces each list that is passed in rather than appending to it. An empty list clears that
     * category and null keeps it: workouts = [] empties removedWorkouts.
     */
    private suspend fun updateRemovedData(
        programDefinitions: List<ProgramDefinition>? = null,
        workoutDefinitions: List<WorkoutDefinition>? = null,
        workouts: List<Workout>? = null,
        exercises: List<Exercise>? = null,
        purchases: List<Purchase>? = null,
    ) {
        val removedData = roomDatabase.removedDataDao().get() ?: RemovedData()
        programDefinitions?.let {
            removedData.removedProgramDefinitions = it.map { program -> program.id }
        }
        workoutDefinitions?.let {
            removedData.removedWorkoutDefinitions = it.map { program -> program.id }
        }
        workouts?.let {
            removedData.removedWorkouts = it.map { workout -> workout.id }
        }
        exercises?.let {
            removedData.removedExercises = it.map { exercise -> exercise.id }
        }
        purchases?.let {
            removedData.removedPurchases = it.map { purchase -> purchase.receipt }
        }
        // Writes the whole record back, including the lists this call left unchanged.
        roomDatabase.removedDataDao().insertOrUpdate(removedData)
    }

    override suspend fun deleteAllData() = dataProtocol.executeWriteAction(
        name = "deleteAllData",
    ) {
        roomDatabase.apply {
            userDao().delete()
            settingsDao().delete()
            programDefinitionDao().deleteAll()
            workoutDefinitionDao().deleteAll()
            workoutDao().deleteAll()
            exerciseDao().deleteAll()
            purchaseDao().deleteAll()
            surveyDao().delete()
            exerciseWeightOverrideDao().deleteAll()
            // Stores a new RemovedData instead of only deleting the record, so removal tracking
            // restarts from a default record.
            removedDataDao().insertOrUpdate(RemovedData())
        }
    }

}
