/*
 * Implements the local data repository on a Room database, sending every operation through the
 * execution protocol: deletes use executeWriteAction and reads use executeReadAction, each with a
 * label naming the operation. Each delete removes rows through the matching DAO, then passes the
 * deleted items to addToRemovedData inside the same write action. Reads return the DAO's full list
 * unchanged.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol

class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol,
) : LocalDataRepository {

    override suspend fun deleteWorkout(workout: Workout) {
        // The label embeds the workout's string form, so the whole object appears in it.
        dataProtocol.executeWriteAction("deleteWorkout: $workout") {
            // The row is deleted first; the removed-data step runs only afterwards and only within
            // this same write block.
            roomDatabase.workoutDao().delete(workout)
            // Only finished workouts are recorded as removed data
            if (workout.finish != null){
                addToRemovedData(workouts = listOf(workout))
            }
        }
    }

    override suspend fun deleteWorkoutDefinition(workoutDefinition: WorkoutDefinition) {
        dataProtocol.executeWriteAction("deleteWorkoutDefinition: $workoutDefinition") {
            roomDatabase.workoutDefinitionDao().delete(workoutDefinition)
            // Definitions are recorded unconditionally, unlike workouts, which depend on their
            // finish value.
            addToRemovedData(workoutDefinitions = listOf(workoutDefinition))
        }
    }

    override suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        dataProtocol.executeWriteAction("deleteWorkoutDefinitions: $workoutDefinitions") {
            roomDatabase.workoutDefinitionDao().delete(workoutDefinitions)
            addToRemovedData(workoutDefinitions = workoutDefinitions)
        }
    }

    override suspend fun deleteWorkouts(workouts: List<Workout>) {
        dataProtocol.executeWriteAction("deleteWorkouts: $workouts") {
            roomDatabase.workoutDao().delete(workouts)
            // Example: deleting three workouts where one has a null finish deletes all three but
            // records two; if none are finished, an empty list is still passed.
            addToRemovedData(workouts = workouts.filter { it.finish != null })
        }
    }

    override suspend fun getAllExerciseWeightOverrides(): List<ExerciseWeightOverride> {
        // The block's result is returned as is, so an empty table yields an empty list.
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

    override suspend fun getAllPurchases(): List<Purchase> {
        return dataProtocol.executeReadAction("getAllPurchases") {
            roomDatabase.purchaseDao().getAll()
        }
    }
}
