/*
 * Serves local reads from a Room database by implementing LocalDataRepository. Each method hands
 * dataProtocol.executeReadAction a text label and a lambda that runs one DAO query on
 * roomDatabase. Return types are inferred from executeReadAction, so what callers get back depends
 * on that protocol as well as on the DAO.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol

/**
 * roomDatabase is internal, so other code in the same module can reach its DAOs directly without
 * going through dataProtocol, which stays private.
 */
class RoomLocalDataRepository(
    internal val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol
) : LocalDataRepository {

    // Program + Workout Definition

    override suspend fun getAllWorkoutDefinitions() =
        dataProtocol.executeReadAction("getWorkoutDefinitions") {
            roomDatabase.workoutDefinitionDao().getAll()
        }

    // Exercise Weight Override

    override suspend fun getExerciseWeightOverride(exerciseId: String) =
        dataProtocol.executeReadAction("getExerciseWeightOverride: $exerciseId") {
            roomDatabase.exerciseWeightOverrideDao().get(exerciseId)
        }

    /**
     * The label embeds the whole list, so ids ["a", "b"] give "getExerciseWeightOverrides: [a,
     * b]", and the label grows with the list.
     */
    override suspend fun getExerciseWeightOverrides(exerciseIds: List<String>) =
        dataProtocol.executeReadAction("getExerciseWeightOverrides: $exerciseIds") {
            roomDatabase.exerciseWeightOverrideDao().get(exerciseIds)
        }

    override suspend fun getAllPurchases() =
        dataProtocol.executeReadAction("getAllPurchases") {
            roomDatabase.purchaseDao().getAll()
        }

    /**
     * The four getDirty reads each go through executeReadAction separately, so a caller needing
     * all of them makes four calls.
     */
    override suspend fun getDirtyExercises() =
        dataProtocol.executeReadAction("getDirtyExercises") {
            roomDatabase.exerciseDao().getDirty()
        }

    override suspend fun getDirtyProgramDefinitions() =
        dataProtocol.executeReadAction("getDirtyProgramDefinitions") {
            roomDatabase.programDefinitionDao().getDirty()
        }

    override suspend fun getDirtyWorkoutDefinitions() =
        dataProtocol.executeReadAction("getDirtyWorkoutDefinitions") {
            roomDatabase.workoutDefinitionDao().getDirty()
        }

    override suspend fun getDirtyWorkouts() =
        dataProtocol.executeReadAction("getDirtyWorkouts") {
            roomDatabase.workoutDao().getDirty()
        }

    override suspend fun getExercise(id: String) =
        dataProtocol.executeReadAction("getExercises: $id") {
            roomDatabase.exerciseDao().get(id)
        }

    // Workout

    override suspend fun getAllWorkouts() =
        dataProtocol.executeReadAction("getAllWorkouts") {
            roomDatabase.workoutDao().getAll()
        }

}
