/*
 * Saves weight overrides, exercises, program definitions, purchases and removed-data records into
 * the local Room database for LocalDataRepository callers. Every method is a suspend write that
 * hands one DAO insertOrUpdate call to dataProtocol.executeWriteAction, tagged with the method
 * name and the argument's string form. Both collaborators are injected and shared by all methods,
 * and no method here reads data or relies on another having run first.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.removed.RemovedData
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol

// Writes go through the execution protocol, which runs each DAO call as a labelled write action.
class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol
) : LocalDataRepository {

    // -------------
    // - override weight
    // -------------

    override suspend fun insertOrUpdateExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride) {
        // The label is built with a string template, so it contains whatever the override's
        // toString prints.
        dataProtocol.executeWriteAction("insertOrUpdateExerciseWeightOverride: $exerciseWeightOverride") {
            roomDatabase.exerciseWeightOverrideDao().insertOrUpdate(exerciseWeightOverride)
        }
    }

    override suspend fun insertOrUpdateExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>) {
        // The label renders the whole list, so its length grows with the list; an empty list
        // yields the prefix followed by "[]".
        dataProtocol.executeWriteAction("insertOrUpdateExerciseWeightOverrides: $exerciseWeightOverrides") {
            // The whole list goes to the DAO's list overload in one call rather than through
            // repeated single-item writes.
            roomDatabase.exerciseWeightOverrideDao().insertOrUpdate(exerciseWeightOverrides)
        }
    }

    // -------------
    // - exercises
    // -------------

    override suspend fun insertOrUpdateExercises(exercises: List<Exercise>) {
        // Exercises have only a list form here, so a caller with one exercise must wrap it in a
        // list.
        dataProtocol.executeWriteAction("insertOrUpdateExercises: $exercises") {
            roomDatabase.exerciseDao().insertOrUpdate(exercises)
        }
    }


    // -------------
    // - program definition
    // -------------

    override suspend fun insertOrUpdateProgramDefinition(programDefinition: ProgramDefinition) {
        dataProtocol.executeWriteAction("insertOrUpdateProgramDefinition: $programDefinition") {
            roomDatabase.programDefinitionDao().insertOrUpdate(programDefinition)
        }
    }

    override suspend fun insertOrUpdateProgramDefinitions(programDefinitions: List<ProgramDefinition>) {
        dataProtocol.executeWriteAction("insertOrUpdateProgramDefinitions: $programDefinitions") {
            roomDatabase.programDefinitionDao().insertOrUpdate(programDefinitions)
        }
    }

    // -------------
    // - purchases
    // -------------

    override suspend fun insertOrUpdatePurchase(purchase: Purchase) {
        // The DAO call sits inside the lambda, so it runs only if and when the protocol invokes
        // that block.
        dataProtocol.executeWriteAction("insertOrUpdatePurchase: $purchase") {
            roomDatabase.purchaseDao().insertOrUpdate(purchase)
        }
    }

    override suspend fun insertOrUpdatePurchases(purchases: List<Purchase>) {
        dataProtocol.executeWriteAction("insertOrUpdatePurchases: $purchases") {
            roomDatabase.purchaseDao().insertOrUpdate(purchases)
        }
    }

    // -------------
    // - removed data
    // -------------

    override suspend fun insertOrUpdateRemovedData(removedData: RemovedData) {
        dataProtocol.executeWriteAction("insertOrUpdateRemovedData: $removedData") {
            // Removed data has only a single-record form, so each record takes its own call and
            // its own write action.
            roomDatabase.removedDataDao().insertOrUpdate(removedData)
        }
    }

}
