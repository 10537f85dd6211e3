/*
 * Implements LocalDataRepository by reading workouts, workout and program definitions, exercises
 * and exercise weight overrides through Room DAOs. Each method wraps one DAO query in
 * executionProtocol.executeReadAction, passing a label string that includes any requested ids. The
 * method returns whatever executeReadAction returns. The database and its protocol are fetched
 * once, when the repository is constructed, and reused by every call.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol

class RoomLocalDataRepository : LocalDataRepository {
    private val roomDatabase: RoomDatabase = RoomDatabase.getInstance()
    /**
     * dataProtocol is taken from the same RoomDatabase instance that supplies the DAOs, so all
     * queries go through one database's protocol.
     */
    private val dataProtocol: RoomDatabaseExecutionProtocol = roomDatabase.executionProtocol

    override suspend fun getAllWorkoutDefinitions(): List<WorkoutDefinition> = dataProtocol.executeReadAction("getWorkoutDefinitions") {
        roomDatabase.workoutDefinitionDao().getAll()
    }

    override suspend fun getAllWorkouts(): List<Workout> = dataProtocol.executeReadAction("getAllWorkouts") {
        roomDatabase.workoutDao().getAll()
    }

    override suspend fun getDirtyExercises(): List<Exercise> = dataProtocol.executeReadAction("getDirtyExercises") {
        roomDatabase.exerciseDao().getDirty()
    }

    override suspend fun getDirtyProgramDefinitions(): List<ProgramDefinition> = dataProtocol.executeReadAction("getDirtyProgramDefinitions") {
        roomDatabase.programDefinitionDao().getDirty()
    }

    override suspend fun getDirtyWorkouts(): List<Workout> = dataProtocol.executeReadAction("getDirtyWorkouts") {
        roomDatabase.workoutDao().getDirty()
    }

    override suspend fun getDirtyWorkoutDefinitions(): List<WorkoutDefinition> = dataProtocol.executeReadAction("getDirtyWorkoutDefinitions") {
        roomDatabase.workoutDefinitionDao().getDirty()
    }

    override suspend fun getExercise(id: String) = dataProtocol.executeReadAction(
        "getExercises: $id") {
        roomDatabase.exerciseDao().get(id)
    }

    // Results are returned in the same order as the requested ids
    override suspend fun getExercises(ids: List<String>): List<Exercise> = dataProtocol.executeReadAction(
        "getExercises: $ids") {
        // The DAO's order is replaced by each id's position in ids. For ids ["b","a"] and DAO rows
        // [a,b], a sorts at 1 and b at 0, giving [b,a]. A row whose id is missing from ids gets -1
        // and sorts first. A duplicated id uses its first position. Each indexOf scans the whole
        // list.
        roomDatabase.exerciseDao().get(ids).sortedBy {
             ids.indexOf(it.id)
        }
    }

    override suspend fun getExerciseWeightOverride(exerciseId: String) = dataProtocol.executeReadAction(
        "getExerciseWeightOverride: $exerciseId") {
        roomDatabase.exerciseWeightOverrideDao().get(exerciseId)
    }

    override suspend fun getExerciseWeightOverrides(exerciseIds: List<String>): List<ExerciseWeightOverride> = dataProtocol.executeReadAction("getExerciseWeightOverrides: $exerciseIds") {
        // Unlike getExercises, the result keeps whatever order the DAO returns.
        roomDatabase.exerciseWeightOverrideDao().get(exerciseIds)
    }
}
