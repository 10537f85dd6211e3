/*
 * Each method builds a text label from its name and any arguments, then hands that label and a
 * lambda to the execution protocol: reads go through executeReadAction and the one write goes
 * through executeWriteAction. Whatever the lambda yields is returned as is, so a null from a DAO
 * reaches the caller unchanged. The two list lookups run getExercisesBlock or
 * getWorkoutDefinitionsBlock instead of a single DAO call.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.removed.RemovedData
import com.belvaro.lib.core.data.model.settings.Settings
import com.belvaro.lib.core.data.model.user.Survey
import com.belvaro.lib.core.data.model.user.User
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol

// Read and write accessors that load and store exercises, programs, purchases,
// settings, surveys, users and workouts through the database DAOs. Every access
// runs inside the execution protocol, labelled with the action name.
class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol
) : LocalDataRepository {

    /**
     * The label embeds the list's string form, so ids ["a", "b"] give "getExercises: [a, b]"; an
     * empty list gives "getExercises: []".
     */
    override suspend fun getExercises(ids: List<String>): List<Exercise> {
        return dataProtocol.executeReadAction("getExercises: $ids") {
            getExercisesBlock(ids)
        }
    }

    override suspend fun getProgramDefinition(id: String): ProgramDefinition? {
        return dataProtocol.executeReadAction("getProgramDefinition: $id") {
            roomDatabase.programDefinitionDao().get(id)
        }
    }

    override suspend fun getPurchase(receipt: String): Purchase? {
        return dataProtocol.executeReadAction("getPurchase: $receipt") {
            roomDatabase.purchaseDao().get(receipt)
        }
    }

    /**
     * This read takes no key, so its label is the bare method name; a null from the DAO is
     * returned to the caller.
     */
    override suspend fun getRemovedData(): RemovedData? {
        return dataProtocol.executeReadAction("getRemovedData") {
            roomDatabase.removedDataDao().get()
        }
    }

    /**
     * Unlike the other single-row reads, the declared result is non-null Settings, so the settings
     * DAO's get must be typed to yield a value.
     */
    override suspend fun getSettings(): Settings {
        return dataProtocol.executeReadAction("getSettings") {
            roomDatabase.settingsDao().get()
        }
    }

    override suspend fun getSurvey(): Survey? {
        return dataProtocol.executeReadAction("getSurvey") {
            roomDatabase.surveyDao().get()
        }
    }

    override suspend fun getUser(): User? {
        return dataProtocol.executeReadAction("getUser") {
            roomDatabase.userDao().get()
        }
    }

    /**
     * The id appears in the label and is passed straight to the DAO; the nullable result comes
     * back unchanged.
     */
    override suspend fun getWorkout(id: String): Workout? {
        return dataProtocol.executeReadAction("getWorkout: $id") {
            roomDatabase.workoutDao().get(id)
        }
    }

    override suspend fun getWorkoutDefinition(id: String): WorkoutDefinition? {
        return dataProtocol.executeReadAction("getWorkoutDefinition: $id") {
            roomDatabase.workoutDefinitionDao().get(id)
        }
    }

    override suspend fun getWorkoutDefinitions(ids: List<String>): List<WorkoutDefinition> {
        return dataProtocol.executeReadAction("getWorkoutDefinitions: $ids") {
            getWorkoutDefinitionsBlock(ids)
        }
    }

    /**
     * The label embeds the exercise's toString, and the write action returns nothing to the
     * caller.
     */
    override suspend fun insertOrUpdateExercise(exercise: Exercise) {
        dataProtocol.executeWriteAction("insertOrUpdateExercise: $exercise") {
            roomDatabase.exerciseDao().insertOrUpdate(exercise)
        }
    }

}
