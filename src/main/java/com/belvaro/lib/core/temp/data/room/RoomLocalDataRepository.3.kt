/*
 * Removes exercises, program definitions, purchases, settings, the survey and the user by running
 * each DAO delete inside a write action handed to the execution protocol. Every method gives the
 * protocol a label made from its own name and, where it takes arguments, their string form. Where
 * a block records removed items, the DAO delete runs first, so an exception from the DAO means the
 * record step is never reached.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol

// Suspending delete operations that remove rows through the Room DAOs and record the removed items.
class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol
) : LocalDataRepository {


    override suspend fun deleteExercises(exercises: List<Exercise>) {
        // The label interpolates the whole list, so its length grows with the number of exercises
        // passed.
        dataProtocol.executeWriteAction("deleteExercises: $exercises") {
            roomDatabase.exerciseDao().delete(exercises)
            // The list that was just deleted is the one recorded, passed by its named parameter.
            addToRemovedData(exercises = exercises)
        }
    }

    override suspend fun deleteProgramDefinition(programDefinition: ProgramDefinition) {
        dataProtocol.executeWriteAction("deleteProgramDefinition: $programDefinition") {
            roomDatabase.programDefinitionDao().delete(programDefinition)
            // The single definition is wrapped in a one-element list to fit the list parameter
            // that deleteProgramDefinitions also uses.
            addToRemovedData(programDefinitions = listOf(programDefinition))
        }
    }

    override suspend fun deleteProgramDefinitions(programDefinitions: List<ProgramDefinition>) {
        dataProtocol.executeWriteAction("deleteProgramDefinitions: $programDefinitions") {
            roomDatabase.programDefinitionDao().delete(programDefinitions)
            addToRemovedData(programDefinitions = programDefinitions)
        }
    }

    override suspend fun deletePurchase(purchase: Purchase) {
        dataProtocol.executeWriteAction("deletePurchase: $purchase") {
            roomDatabase.purchaseDao().delete(purchase)
            addToRemovedData(purchases = listOf(purchase))
        }
    }

    override suspend fun deletePurchases(purchases: List<Purchase>) {
        dataProtocol.executeWriteAction("deletePurchases: $purchases") {
            // This block calls only the DAO delete and passes nothing to addToRemovedData, unlike
            // deletePurchase.
            roomDatabase.purchaseDao().delete(purchases)
        }
    }


    /**
     * The settings, survey and user deletes call their DAO's argument-free delete and record
     * nothing in the removed data.
     */
    override suspend fun deleteSettings() {
        dataProtocol.executeWriteAction("deleteSettings") {
            roomDatabase.settingsDao().delete()
        }
    }

    override suspend fun deleteSurvey() {
        dataProtocol.executeWriteAction("deleteSurvey") {
            roomDatabase.surveyDao().delete()
        }
    }

    override suspend fun deleteUser() {
        dataProtocol.executeWriteAction("deleteUser") {
            roomDatabase.userDao().delete()
        }
    }
}
