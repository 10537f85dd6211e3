/*
 * Deletes user, workout and workout-definition records and reads whole exercise,
 * program-definition and weight-override tables, passing each call to the execution protocol with
 * a text label. Each delete call first removes rows through its DAO and then, inside the same
 * write block, passes the deleted items to addToRemovedData. Deleting the user does not go through
 * that second step.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol

// Room-backed LocalDataRepository; every read and write runs through the execution protocol.
class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol
): LocalDataRepository {

    override suspend fun deleteUser() {
        // Unlike the other deletes, nothing is passed to addToRemovedData here.
        dataProtocol.executeWriteAction("deleteUser") {
            roomDatabase.userDao().delete()
        }
    }

    override suspend fun deleteWorkout(workout: Workout) {
        // The label embeds the workout's string form, so every delete gets a distinct action name.
        dataProtocol.executeWriteAction("deleteWorkout: $workout") {
            roomDatabase.workoutDao().delete(workout)
            // Only finished workouts are recorded as removed
            if (workout.finish != null) {
                addToRemovedData(workouts = listOf(workout))
            }
        }
    }

    override suspend fun deleteWorkoutDefinition(workoutDefinition: WorkoutDefinition) {
        dataProtocol.executeWriteAction("deleteWorkoutDefinition: $workoutDefinition") {
            roomDatabase.workoutDefinitionDao().delete(workoutDefinition)
            // Definitions are recorded whatever their state, unlike workouts, which need a finish
            // value.
            addToRemovedData(workoutDefinitions = listOf(workoutDefinition))
        }
    }

    override suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        dataProtocol.executeWriteAction("deleteWorkoutDefinitions: $workoutDefinitions") {
            // The list is used twice, for the DAO delete and then the removal record, in that
            // order.
            roomDatabase.workoutDefinitionDao().delete(workoutDefinitions)
            addToRemovedData(workoutDefinitions = workoutDefinitions)
        }
    }

    override suspend fun deleteWorkouts(workouts: List<Workout>) {
        dataProtocol.executeWriteAction("deleteWorkouts: $workouts") {
            roomDatabase.workoutDao().delete(workouts)
            // Keeps the list variant in line with the single delete: for three workouts with one
            // unfinished, two are recorded; an empty input records an empty list.
            addToRemovedData(workouts = workouts.filter { it.finish != null })
        }
    }

    override suspend fun getAllExerciseWeightOverrides(): List<ExerciseWeightOverride> {
        // Reads take only a label and return whatever the DAO's getAll yields through the
        // protocol.
        return dataProtocol.executeReadAction("getAllExerciseWeightOverrides") {
            roomDatabase.exerciseWeightOverrideDao().getAll()
        }
    }

    override suspend fun getAllExercises(): List<Exercise> {
        return dataProtocol.executeReadAction("getAllExercises") {
            roomDatabase.exerciseDao().getAll()
        }
    }

    override suspend fun getAllProgramDefinitions(): List<ProgramDefinition> {
        return dataProtocol.executeReadAction("getAllProgramDefinitions") {
            roomDatabase.programDefinitionDao().getAll()
        }
    }

}
