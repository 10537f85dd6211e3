/*
 * Implements LocalDataRepository on a Room database by sending every call through one
 * RoomDatabaseExecutionProtocol. Each write method is a suspend function that gives the protocol a
 * text label and a block. The block picks the matching DAO and calls its insertOrUpdate. Each
 * observe method gives the protocol a label and a block that returns the DAO's observe flow, then
 * returns whatever flow the protocol hands back. The database and the protocol are the only shared
 * state, and no method caches results or needs another to be called first.
 */
package com.belvaro.lib.core.data.room

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.purchase.Purchase
import com.belvaro.lib.core.data.model.settings.Settings
import com.belvaro.lib.core.data.model.user.Survey
import com.belvaro.lib.core.data.model.user.User
import com.belvaro.lib.core.data.model.workout.Exercise
import com.belvaro.lib.core.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.data.model.workout.Workout
import com.belvaro.lib.core.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.data.room.db.RoomDatabase
import com.belvaro.lib.core.data.room.db.RoomDatabaseExecutionProtocol
import kotlinx.coroutines.flow.Flow

/**
 * The caller supplies the database; this class only reads DAOs from it and never opens or closes
 * it.
 */
internal class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase
) : LocalDataRepository {

    /**
     * One protocol instance is created per repository and shared by all its methods, so any state
     * it keeps spans every read and write made through this repository.
     */
    private val dataProtocol = RoomDatabaseExecutionProtocol()

    override suspend fun insertOrUpdateSettings(settings: Settings) {
        // The label is a string template, so Settings.toString runs on every call before the block
        // is handed over, whether or not the protocol uses the label.
        dataProtocol.executeWriteAction("insertOrUpdateSettings: $settings") {
            with(roomDatabase.settingsDao()) {
                insertOrUpdate(settings)
            }
        }
    }

    override suspend fun insertOrUpdateSurvey(survey: Survey) {
        // Unlike the other write labels, this one holds only the method name, so the survey
        // contents never enter the string.
        dataProtocol.executeWriteAction("insertOrUpdateSurvey") {
            with(roomDatabase.surveyDao()) {
                insertOrUpdate(survey)
            }
        }
    }

    override suspend fun insertOrUpdateUser(user: User) {
        dataProtocol.executeWriteAction("insertOrUpdateUser: $user") {
            with(roomDatabase.userDao()) {
                insertOrUpdate(user)
            }
        }
    }

    override suspend fun insertOrUpdateWorkout(workout: Workout) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkout: $workout") {
            with(roomDatabase.workoutDao()) {
                insertOrUpdate(workout)
            }
        }
    }

    override suspend fun insertOrUpdateWorkoutDefinition(workoutDefinition: WorkoutDefinition) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkoutDefinition: $workoutDefinition") {
            with(roomDatabase.workoutDefinitionDao()) {
                insertOrUpdate(workoutDefinition)
            }
        }
    }

    /**
     * The whole list goes to the DAO in one call inside a single write action. The label embeds
     * the list's toString, which grows with the number of definitions. An empty list is still
     * passed to the protocol as a write.
     */
    override suspend fun insertOrUpdateWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkoutDefinitions: $workoutDefinitions") {
            with(roomDatabase.workoutDefinitionDao()) {
                insertOrUpdate(workoutDefinitions)
            }
        }
    }

    override suspend fun insertOrUpdateWorkouts(workouts: List<Workout>) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkouts: $workouts") {
            with(roomDatabase.workoutDao()) {
                insertOrUpdate(workouts)
            }
        }
    }

    /**
     * This is the only observe method declared suspend, so callers need a coroutine just to get
     * the flow, while the other observe methods can be called from plain code.
     */
    override suspend fun observeExerciseWeightOverrides(): Flow<List<ExerciseWeightOverride>> {
        return dataProtocol.executeObserveAction("observeExerciseWeightOverrides") {
            roomDatabase.exerciseWeightOverrideDao().observe()
        }
    }

    override fun observeExercises(): Flow<List<Exercise>> {
        return dataProtocol.executeObserveAction("observeExercises") {
            roomDatabase.exerciseDao().observe()
        }
    }

    override fun observeProgramDefinitions(): Flow<List<ProgramDefinition>> {
        return dataProtocol.executeObserveAction("observeProgramDefinitions") {
            roomDatabase.programDefinitionDao().observe()
        }
    }

    override fun observePurchases(): Flow<List<Purchase>> {
        return dataProtocol.executeObserveAction("observePurchases") {
            roomDatabase.purchaseDao().observe()
        }
    }

    /**
     * The element type is nullable rather than a list, so collectors must handle a null emission;
     * observeUser below follows the same rule.
     */
    override fun observeSettings(): Flow<Settings?> {
        return dataProtocol.executeObserveAction("observeSettings") {
            roomDatabase.settingsDao().observe()
        }
    }

    override fun observeUser(): Flow<User?> {
        return dataProtocol.executeObserveAction("observeUser") {
            roomDatabase.userDao().observe()
        }
    }

    override fun observeWorkouts(): Flow<List<Workout>> {
        return dataProtocol.executeObserveAction("observeWorkouts") {
            roomDatabase.workoutDao().observe()
        }
    }
}
