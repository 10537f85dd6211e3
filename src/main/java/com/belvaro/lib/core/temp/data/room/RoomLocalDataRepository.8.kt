/*
 * Implements LocalDataRepository on top of a Room database by routing every call through the
 * execution protocol. Each write passes a text label and a block that calls insertOrUpdate on the
 * matching DAO to executeWriteAction. Each observe call passes a label and a block returning the
 * DAO's observe() Flow to executeObserveAction, and hands back whatever Flow that returns. The
 * class holds no state of its own beyond its two dependencies, so calls need no set order.
 */
package com.belvaro.lib.core.temp.data.room

import com.belvaro.lib.core.temp.data.LocalDataRepository
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.Survey
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import com.belvaro.lib.core.temp.data.room.db.RoomDatabase
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseExecutionProtocol
import kotlinx.coroutines.flow.Flow

/**
 * The DAO is fetched from roomDatabase inside each block on every call rather than cached, so the
 * protocol decides when, and whether, the database is touched.
 */
internal class RoomLocalDataRepository(
    private val roomDatabase: RoomDatabase,
    private val dataProtocol: RoomDatabaseExecutionProtocol,
) : LocalDataRepository {


    override suspend fun insertOrUpdateSettings(settings: Settings) {
        // The label is built with a string template before executeWriteAction is called, so the
        // settings object's toString runs on every call whether or not the protocol uses the
        // label.
        dataProtocol.executeWriteAction("insertOrUpdateSettings: $settings") {
            roomDatabase.settingsDao().insertOrUpdate(settings)
        }
    }

    override suspend fun insertOrUpdateSurvey(survey: Survey) {
        // Unlike the other writes, this label carries no argument, so the survey's contents never
        // enter the label string.
        dataProtocol.executeWriteAction("insertOrUpdateSurvey") {
            roomDatabase.surveyDao().insertOrUpdate(survey)
        }
    }

    override suspend fun insertOrUpdateUser(user: User) {
        dataProtocol.executeWriteAction("insertOrUpdateUser: $user") {
            roomDatabase.userDao().insertOrUpdate(user)
        }
    }

    override suspend fun insertOrUpdateWorkout(workout: Workout) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkout: $workout") {
            roomDatabase.workoutDao().insertOrUpdate(workout)
        }
    }

    override suspend fun insertOrUpdateWorkoutDefinition(workoutDefinition: WorkoutDefinition) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkoutDefinition: $workoutDefinition") {
            roomDatabase.workoutDefinitionDao().insertOrUpdate(workoutDefinition)
        }
    }

    /**
     * The whole list, even an empty one, goes to the DAO's list overload in one write action, and
     * the entire list's text is built into the label.
     */
    override suspend fun insertOrUpdateWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkoutDefinitions: $workoutDefinitions") {
            roomDatabase.workoutDefinitionDao().insertOrUpdate(workoutDefinitions)
        }
    }

    /**
     * The list is handed to one insertOrUpdate call within a single write action rather than one
     * action per workout.
     */
    override suspend fun insertOrUpdateWorkouts(workouts: List<Workout>) {
        dataProtocol.executeWriteAction("insertOrUpdateWorkouts: $workouts") {
            roomDatabase.workoutDao().insertOrUpdate(workouts)
        }
    }

    /**
     * This is the only observer declared suspend, so callers must invoke it from a coroutine even
     * though it just returns the Flow.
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
     * Settings and user are observed as single values, while the other observers emit whole lists.
     */
    override fun observeSettings(): Flow<Settings> {
        return dataProtocol.executeObserveAction("observeSettings") {
            roomDatabase.settingsDao().observe()
        }
    }

    override fun observeUser(): Flow<User> {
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
