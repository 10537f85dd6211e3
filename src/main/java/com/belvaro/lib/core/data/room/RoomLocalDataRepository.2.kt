/*
 * Deletes stored rows by handing each DAO call to one execution protocol as a write action,
 * labelled with text that names the operation. Six methods each clear a whole table, and two
 * remove a single exercise or weight override. Only the single-exercise delete also passes the
 * removed item to addToRemovedData, inside the same action block.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol

// Suspending write operations that delete all rows of each table and delete single
// exercises or weight overrides, run through the execution protocol.
class RoomLocalDataRepository(roomDatabase: RoomDatabase) : LocalDataRepository {

    /**
     * Source of every DAO used below; each method calls the DAO accessor inside its action block.
     */
    private val roomDatabase = roomDatabase
    /**
     * One instance shared by every method in this repository.
     */
    private val dataProtocol = RoomDatabaseExecutionProtocol()

    /**
     * Clears the table without recording anything as removed, so bulk deletes leave no removal
     * record here.
     */
    override suspend fun deleteAllWorkouts() {
        dataProtocol.executeWriteAction("deleteAllWorkouts") {
            roomDatabase.workoutDao().deleteAll()
        }
    }

    override suspend fun deleteAllExercises() {
        dataProtocol.executeWriteAction("deleteAllExercises") {
            roomDatabase.exerciseDao().deleteAll()
        }
    }

    override suspend fun deleteAllPurchases() {
        dataProtocol.executeWriteAction("deleteAllPurchases") {
            roomDatabase.purchaseDao().deleteAll()
        }
    }

    override suspend fun deleteAllExerciseWeightOverrides() {
        dataProtocol.executeWriteAction("deleteAllExerciseWeightOverrides") {
            roomDatabase.exerciseWeightOverrideDao().deleteAll()
        }
    }

    override suspend fun deleteAllProgramDefinitions() {
        dataProtocol.executeWriteAction("deleteAllProgramDefinitions") {
            roomDatabase.programDefinitionDao().deleteAll()
        }
    }

    override suspend fun deleteAllWorkoutDefinitions() {
        dataProtocol.executeWriteAction("deleteAllWorkoutDefinitions") {
            roomDatabase.workoutDefinitionDao().deleteAll()
        }
    }

    override suspend fun deleteExercise(exercise: Exercise) {
        // The label embeds the exercise's string form, so it differs per exercise.
        dataProtocol.executeWriteAction("deleteExercise: $exercise") {
            // Runs before addToRemovedData, so if this delete throws, the exercise is not
            // recorded.
            roomDatabase.exerciseDao().delete(exercise)

            // Record the deletion so it can be propagated later
            addToRemovedData(
                exercises = listOf(exercise)
            )
        }
    }

    /**
     * Unlike deleteExercise, nothing is passed to addToRemovedData here.
     */
    override suspend fun deleteExerciseWeightOverride(exerciseWeightOverride: ExerciseWeightOverride) {
        dataProtocol.executeWriteAction("deleteExerciseWeightOverride: $exerciseWeightOverride") {
            roomDatabase.exerciseWeightOverrideDao().delete(exerciseWeightOverride)
        }
    }

}
