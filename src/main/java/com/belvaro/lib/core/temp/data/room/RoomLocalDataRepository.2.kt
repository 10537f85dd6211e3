/*
 * Implements the repository's delete operations over a Room database. Each method hands a block of
 * DAO calls to dataProtocol.executeWriteAction along with a label string, and methods that take an
 * argument put its string form in that label. Only deleteExercise does two steps: it deletes the
 * row, then passes the same exercise to addToRemovedData. The deleteAll methods take no arguments
 * and each clears one DAO.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol

/**
 * Both dependencies come from the caller, and the repository keeps no other state.
 */
class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol,
) : LocalDataRepository {
    override suspend fun deleteAllProgramDefinitions() {
        dataProtocol.executeWriteAction("deleteAllProgramDefinitions") {
            roomDatabase.programDefinitionDao().deleteAll()
        }
    }

    override suspend fun deleteAllPurchases() {
        dataProtocol.executeWriteAction("deleteAllPurchases") {
            roomDatabase.purchaseDao().deleteAll()
        }
    }

    override suspend fun deleteAllExercises() {
        dataProtocol.executeWriteAction("deleteAllExercises") {
            roomDatabase.exerciseDao().deleteAll()
        }
    }

    override suspend fun deleteAllWorkoutDefinitions() {
        dataProtocol.executeWriteAction("deleteAllWorkoutDefinitions") {
            roomDatabase.workoutDefinitionDao().deleteAll()
        }
    }

    override suspend fun deleteAllWorkouts() {
        dataProtocol.executeWriteAction("deleteAllWorkouts") {
            roomDatabase.workoutDao().deleteAll()
        }
    }

    override suspend fun deleteExercise(exercise: Exercise) {
        dataProtocol.executeWriteAction("deleteExercise: $exercise") {
            roomDatabase.exerciseDao().delete(exercise)
            // This runs in the same write-action block as the delete, after it, with the exercise
            // wrapped in a one-element list, so it is not reached if the delete throws.
            addToRemovedData(exercises = listOf(exercise))
        }
    }

    override suspend fun deleteAllExerciseWeightOverrides() {
        dataProtocol.executeWriteAction("deleteAllExerciseWeightOverrides") {
            roomDatabase.exerciseWeightOverrideDao().deleteAll()
        }
    }

    /**
     * Unlike deleteExercise, deleting an override does not call addToRemovedData.
     */
    override suspend fun deleteExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride) {
        dataProtocol.executeWriteAction("deleteExerciseWeightOverride: $exerciseWeightOverride") {
            roomDatabase.exerciseWeightOverrideDao().delete(exerciseWeightOverride)
        }
    }

    override suspend fun deleteExerciseWeightOverrides(exerciseWeightOverrides: List<ExerciseWeightOverride>) {
        // The whole list goes to the DAO in one call under one write action, and the label holds
        // the entire list's string form, so its length grows with the list.
        dataProtocol.executeWriteAction("deleteExerciseWeightOverrides: $exerciseWeightOverrides") {
            roomDatabase.exerciseWeightOverrideDao().delete(exerciseWeightOverrides)
        }
    }
}
