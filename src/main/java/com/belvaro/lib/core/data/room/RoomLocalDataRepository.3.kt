/*
 * Deletes workout, purchase, override, settings and survey records from the local Room database
 * for LocalDataRepository. Each method passes its work to dataProtocol.executeWriteAction as a
 * lambda, with a label built from the method name and the arguments' string forms, so that
 * protocol decides what runs around the write. Inside the lambda the matching DAO on roomDatabase
 * does the delete. For exercises, program definitions and a single purchase, addToRemovedData is
 * then called in the same block with the same items.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol

/**
 * roomDatabase is internal, so other code in this module can reach the DAOs directly without going
 * through dataProtocol.
 */
public class RoomLocalDataRepository(
    internal val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol,
) : LocalDataRepository {







    /**
     * The label interpolates the whole list, so its length grows with the number of overrides
     * passed.
     */
    override suspend fun deleteExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>) =
        dataProtocol.executeWriteAction("deleteExerciseWeightOverrides: $exerciseWeightOverrides") {
            roomDatabase.exerciseWeightOverrideDao.delete(exerciseWeightOverrides)
        }


    override suspend fun deleteExercises(exercises: List<Exercise>) =
        dataProtocol.executeWriteAction("deleteExercises: $exercises") {
            roomDatabase.exerciseDao.delete(exercises)
            // Runs only after the DAO delete returns, inside the same write action lambda.
            addToRemovedData(exercises = exercises)
        }

    override suspend fun deleteProgramDefinition(programDefinition: ProgramDefinition) =
        dataProtocol.executeWriteAction("deleteProgramDefinition: $programDefinition") {
            roomDatabase.programDefinitionDao.delete(programDefinition)
            // The single item is wrapped in a one-element list to match the list that
            // addToRemovedData is given elsewhere.
            addToRemovedData(programDefinitions = listOf(programDefinition))
        }

    override suspend fun deleteProgramDefinitions(programDefinitions: List<ProgramDefinition>) =
        dataProtocol.executeWriteAction("deleteProgramDefinitions: $programDefinitions") {
            roomDatabase.programDefinitionDao.delete(programDefinitions)
            addToRemovedData(programDefinitions = programDefinitions)
        }

    override suspend fun deletePurchase(purchase: Purchase) =
        dataProtocol.executeWriteAction("deletePurchase: $purchase") {
            roomDatabase.purchaseDao.delete(purchase)
            addToRemovedData(purchases = listOf(purchase))
        }

    override suspend fun deletePurchases(purchases: List<Purchase>) =
        dataProtocol.executeWriteAction("deletePurchases: $purchases") {
            roomDatabase.purchaseDao.delete(purchases)
        }

    /**
     * The label is fixed and the DAO call gets no key or items, unlike the list-based deletes
     * above.
     */
    override suspend fun deleteSettings() =
        dataProtocol.executeWriteAction("deleteSettings") {
            roomDatabase.settingsDao.delete()
        }

    override suspend fun deleteSurvey() = dataProtocol.executeWriteAction("deleteSurvey") {
        roomDatabase.surveyDao.delete()
    }

}
