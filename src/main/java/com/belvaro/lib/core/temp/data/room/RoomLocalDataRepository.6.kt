/*
 * Implements the local data repository on a Room database. Each read method builds a label from
 * its own name and key, passes the protocol a block that calls one DAO, and returns that block's
 * result. The single write method does the same through the protocol's write action and returns
 * nothing. The class holds no state beyond the database and protocol it is given.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.removed.RemovedData
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol

/**
 * Reads and writes local data through the Room database, running each action
 * through the database execution protocol.
 */
class RoomLocalDataRepository(
        private val roomDatabase: RoomDatabase,
        private val dataProtocol: RoomDatabaseExecutionProtocol
) : LocalDataRepository {

    override suspend fun getProgramDefinition(id: String): ProgramDefinition =
            dataProtocol.executeReadAction("getProgramDefinition: $id") {
                roomDatabase.programDefinitionDao().get(id)
            }

    override suspend fun getPurchase(receipt: String): Purchase =
            dataProtocol.executeReadAction("getPurchase: $receipt") {
                roomDatabase.purchaseDao().get(receipt)
            }

    /**
     * Removed data, settings, survey and user are read with no key, so each DAO get() takes no
     * arguments and yields one object.
     */
    override suspend fun getRemovedData(): RemovedData =
            dataProtocol.executeReadAction("getRemovedData") {
                roomDatabase.removedDataDao().get()
            }

    override suspend fun getSettings(): Settings =
            dataProtocol.executeReadAction("getSettings") {
                roomDatabase.settingsDao().get()
            }

    override suspend fun getSurvey(): Survey =
            dataProtocol.executeReadAction("getSurvey") {
                roomDatabase.surveyDao().get()
            }

    override suspend fun getUser(): User =
            dataProtocol.executeReadAction("getUser") {
                roomDatabase.userDao().get()
            }

    override suspend fun getWorkout(id: String): Workout =
            dataProtocol.executeReadAction("getWorkout: $id") {
                roomDatabase.workoutDao().get(id)
            }

    override suspend fun getWorkoutDefinition(id: String): WorkoutDefinition =
            dataProtocol.executeReadAction("getWorkoutDefinition: $id") {
                roomDatabase.workoutDefinitionDao().get(id)
            }

    // Results are returned in the order of the requested ids
    override suspend fun getWorkoutDefinitions(ids: List<String>): List<WorkoutDefinition> =
            dataProtocol.executeReadAction("getWorkoutDefinitions: $ids") {
                // Each definition is ranked by the position of its id in ids, using the first
                // occurrence if an id repeats. An id that is missing from ids gets -1 and sorts to
                // the front. The sort is stable, so ties keep the DAO's order. For example, ids
                // [b, a] and a DAO result of [a, b] give keys 1 and 0, so the result is [b, a].
                roomDatabase.workoutDefinitionDao().get(ids).sortedBy { definition ->
                    ids.indexOf(definition.id)
                }
            }

    override suspend fun insertOrUpdateExercise(exercise: Exercise) {
            // The label embeds the exercise's toString().
            dataProtocol.executeWriteAction("insertOrUpdateExercise: $exercise") {
                roomDatabase.exerciseDao().insertOrUpdate(exercise)
            }
    }
}
