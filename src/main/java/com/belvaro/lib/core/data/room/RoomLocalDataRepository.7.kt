/*
 * Persists exercise weight overrides, exercises, program definitions, purchases and removed-data
 * records in the Room database. Each write method wraps a single call to the matching DAO's
 * insertOrUpdate in dataProtocol.executeWriteAction. It passes along a label made from the method
 * name and the argument's string form.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.removed.RemovedData
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol

class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol,
    roomWorkoutDataRepository: Lazy<RoomWorkoutDataRepository>,
    roomWorkoutSummariesRepository: Lazy<RoomWorkoutSummariesRepository>,
) : LocalDataRepository {
    /**
     * Kotlin's `by` on a Lazy reads its value on first access of the property, so the wrapped
     * repository is obtained only when first needed; the right-hand name is the constructor
     * parameter, not this property.
     */
    private val roomWorkoutDataRepository: RoomWorkoutDataRepository by roomWorkoutDataRepository
    private val roomWorkoutSummariesRepository: RoomWorkoutSummariesRepository by roomWorkoutSummariesRepository

    /**
     * Expression-bodied, so the return type is inferred from executeWriteAction and must match the
     * LocalDataRepository declaration; the label interpolates the argument's toString() before the
     * call.
     */
    override suspend fun insertOrUpdateExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride) =
        dataProtocol.executeWriteAction("insertOrUpdateExerciseWeightOverride: $exerciseWeightOverride") {
            roomDatabase.exerciseWeightOverrideDao().insertOrUpdate(exerciseWeightOverride)
        }

    /**
     * Uses the DAO's list overload of insertOrUpdate. The label embeds every element's toString(),
     * so its length grows with the list size.
     */
    override suspend fun insertOrUpdateExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>) =
        dataProtocol.executeWriteAction("insertOrUpdateExerciseWeightOverrides: $exerciseWeightOverrides") {
            roomDatabase.exerciseWeightOverrideDao().insertOrUpdate(exerciseWeightOverrides)
        }

    override suspend fun insertOrUpdateExercises(exercises: List<Exercise>) =
        dataProtocol.executeWriteAction("insertOrUpdateExercises: $exercises") {
            roomDatabase.exerciseDao().insertOrUpdate(exercises)
        }

    override suspend fun insertOrUpdateProgramDefinition(programDefinition: ProgramDefinition) =
        dataProtocol.executeWriteAction("insertOrUpdateProgramDefinition: $programDefinition") {
            roomDatabase.programDefinitionDao().insertOrUpdate(programDefinition)
        }

    override suspend fun insertOrUpdateProgramDefinitions(programDefinitions: List<ProgramDefinition>) =
        dataProtocol.executeWriteAction("insertOrUpdateProgramDefinitions: $programDefinitions") {
            roomDatabase.programDefinitionDao().insertOrUpdate(programDefinitions)
        }

    override suspend fun insertOrUpdatePurchase(purchase: Purchase) =
        dataProtocol.executeWriteAction("insertOrUpdatePurchase: $purchase") {
            roomDatabase.purchaseDao().insertOrUpdate(purchase)
        }

    override suspend fun insertOrUpdatePurchases(purchases: List<Purchase>) =
        dataProtocol.executeWriteAction("insertOrUpdatePurchases: $purchases") {
            roomDatabase.purchaseDao().insertOrUpdate(purchases)
        }

    /**
     * Removed data has only this single-record write. There is no list variant here.
     */
    override suspend fun insertOrUpdateRemovedData(removedData: RemovedData) =
        dataProtocol.executeWriteAction("insertOrUpdateRemovedData: $removedData") {
            roomDatabase.removedDataDao().insertOrUpdate(removedData)
        }

}
