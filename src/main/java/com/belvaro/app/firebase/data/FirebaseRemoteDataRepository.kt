/*
 * Exposes the app's remote store as a RemoteDataRepository by turning each interface call into one
 * call on a per-entity DAO from SLFirebaseDatabase, scoped by the signed-in user's uid. Deletes
 * and pushes go through the protocol's executePushAction, and pulls go through executePullAction,
 * each tagged with a name string equal to the method name. List pulls fall back to an empty list
 * when the protocol yields null, while settings and user stay nullable. Change observation skips
 * the protocol and returns the DAO's flow directly. The class holds no mutable state of its own;
 * the uid is read from FirebaseAuth on each access.
 */
package com.belvaro.app.firebase.data

import android.content.Context

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.belvaro.app.firebase.data.db.SLFirebaseDatabase
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Remote data repository backed by Firebase. Every call is scoped to the
 * currently signed-in user and runs through the execution protocol.
 */
@Suppress("TooManyFunctions")
internal class FirebaseRemoteDataRepository(
    context: Context,
    private val firebaseAuth: FirebaseAuth,
    firebaseDatabase: FirebaseDatabase,
    firebaseFirestore: FirebaseFirestore,
    dispatcher: CoroutineDispatcher,
) : RemoteDataRepository {

    /**
     * Built once per repository from the Realtime Database and Firestore handles, so every method
     * below gets its DAO from this one shared instance.
     */
    private val database = SLFirebaseDatabase(
        firebaseDatabase = firebaseDatabase,
        firebaseFirestore = firebaseFirestore,
    )

    /**
     * Wraps each DAO call in a named push or pull action. The context and dispatcher are handed
     * only to this object, so dispatching and failure results are decided there rather than in
     * this class.
     */
    private val dataProtocols = FirebaseDatabaseExecutionProtocol(
        context = context,
        dispatcher = dispatcher,
    )

    /**
     * This is a getter, not a stored value, so the uid is read from FirebaseAuth on every access,
     * and a sign-out or account switch between calls changes the scope of the next call. With no
     * current user, error throws IllegalStateException.
     */
    private val userIdOrThrow get() = firebaseAuth.currentUser?.uid
        ?: error("Only authenticated user can access the Firebase database.")

    /**
     * The uid is read inside the action block, so a missing user is detected only when the
     * protocol runs the block, not when this method is entered.
     */
    override suspend fun deleteAllExercises() = dataProtocols.executePushAction(
        name = "deleteAllExercises",
    ) {
        database.exercisesDao().deleteAllExercises(
            userId = userIdOrThrow,
        )
    }

    override suspend fun deleteAllProgramDefinitions() = dataProtocols.executePushAction(
        name = "deleteAllProgramDefinitions",
    ) {
        database.programDefinitionsDao().deleteAllProgramDefinitions(
            userId = userIdOrThrow,
        )
    }

    override suspend fun deleteAllPurchases() = dataProtocols.executePushAction(
        name = "deleteAllPurchases",
    ) {
        database.purchasesDao().deleteAllPurchases(
            userId = userIdOrThrow,
        )
    }

    override suspend fun deleteAllWorkoutDefinitions() = dataProtocols.executePushAction(
        name = "deleteAllWorkoutDefinitions",
    ) {
        database.workoutDefinitionsDao().deleteAllWorkoutDefinitions(
            userId = userIdOrThrow,
        )
    }

    override suspend fun deleteAllWorkouts() = dataProtocols.executePushAction(
        name = "deleteAllWorkouts",
    ) {
        database.workoutsDao().deleteAllWorkouts(
            userId = userIdOrThrow,
        )
    }

    /**
     * The string keys are passed to the DAO unchanged, together with the uid; an empty list is
     * forwarded as is, with no short circuit here.
     */
    override suspend fun deleteExercises(exercises: List<String>) = dataProtocols.executePushAction(
        name = "deleteExercises",
    ) {
        database.exercisesDao().deleteExercises(
            userId = userIdOrThrow,
            exercises = exercises,
        )
    }

    override suspend fun deleteProgramDefinitions(programDefinitions: List<String>) =
        dataProtocols.executePushAction(
            name = "deleteProgramDefinitions",
        ) {
            database.programDefinitionsDao().deleteProgramDefinitions(
                userId = userIdOrThrow,
                programDefinitions = programDefinitions,
            )
        }

    override suspend fun deletePurchases(purchases: List<String>) = dataProtocols.executePushAction(
        name = "deletePurchases",
    ) {
        database.purchasesDao().deletePurchases(
            userId = userIdOrThrow,
            purchases = purchases,
        )
    }

    override suspend fun deleteSettings() = dataProtocols.executePushAction(
        name = "deleteSettings",
    ) {
        database.settingsDao().deleteSettings(
            userId = userIdOrThrow,
        )
    }

    override suspend fun deleteUser() = dataProtocols.executePushAction(
        name = "deleteUser",
    ) {
        database.userDao().deleteUser(
            userId = userIdOrThrow,
        )
    }

    override suspend fun deleteWorkoutDefinitions(workoutDefinitions: List<String>) =
        dataProtocols.executePushAction(
            name = "deleteWorkoutDefinitions",
        ) {
            database.workoutDefinitionsDao().deleteWorkoutDefinitions(
                userId = userIdOrThrow,
                workoutDefinitions = workoutDefinitions,
            )
        }

    override suspend fun deleteWorkouts(workouts: List<String>) = dataProtocols.executePushAction(
        name = "deleteWorkouts",
    ) {
        database.workoutsDao().deleteWorkouts(
            userId = userIdOrThrow,
            workouts = workouts,
        )
    }

    /**
     * Unlike the other members, this one is not wrapped by the protocol and reads the uid at once,
     * so calling it while signed out throws at call time.
     */
    override fun observeLastChangeDate(): Flow<Long?> =
        database.updatesDao().observeLastChangedDate(userId = userIdOrThrow)

    /**
     * executePullAction returns a nullable result, and orEmpty turns a null into an empty list, so
     * callers of list pulls cannot tell a null result from an empty stored collection.
     */
    override suspend fun pullExercises(): List<Exercise> = dataProtocols.executePullAction(
        name = "pullExercises",
    ) {
        database.exercisesDao().pullExercises(
            userId = userIdOrThrow,
        )
    }.orEmpty()

    override suspend fun pullProgramDefinitions(): List<ProgramDefinition> =
        dataProtocols.executePullAction(
            name = "pullProgramDefinitions",
        ) {
            database.programDefinitionsDao().pullProgramDefinitions(
                userId = userIdOrThrow,
            )
        }.orEmpty()

    override suspend fun pullPurchases(): List<Purchase> = dataProtocols.executePullAction(
        name = "pullPurchases",
    ) {
        database.purchasesDao().pullPurchases(
            userId = userIdOrThrow,
        )
    }.orEmpty()

    /**
     * There is no orEmpty here, so a null from the protocol or the DAO passes straight through as
     * a null Settings.
     */
    override suspend fun pullSettings(): Settings? = dataProtocols.executePullAction(
        name = "pullSettings",
    ) {
        database.settingsDao().pullSettings(
            userId = userIdOrThrow,
        )
    }

    /**
     * This is the same nullable pass-through as for settings: the caller gets null when the pull
     * yields no user.
     */
    override suspend fun pullUser(): User? = dataProtocols.executePullAction(
        name = "pullUser",
    ) {
        database.userDao().pullUser(
            userId = userIdOrThrow,
        )
    }

    override suspend fun pullWorkoutDefinitions(): List<WorkoutDefinition> =
        dataProtocols.executePullAction(
            name = "pullWorkoutDefinitions",
        ) {
            database.workoutDefinitionsDao().pullWorkoutDefinitions(
                userId = userIdOrThrow,
            )
        }.orEmpty()

    override suspend fun pullWorkouts(): List<Workout> = dataProtocols.executePullAction(
        name = "pullWorkouts",
    ) {
        database.workoutsDao().pullWorkouts(
            userId = userIdOrThrow,
        )
    }.orEmpty()

    /**
     * Pushes pass the whole list in one DAO call, which leaves any batching or per-item handling
     * to the DAO.
     */
    override suspend fun pushExercises(exercises: List<Exercise>) = dataProtocols.executePushAction(
        name = "pushExercises",
    ) {
        database.exercisesDao().pushExercises(
            userId = userIdOrThrow,
            exercises = exercises,
        )
    }

    override suspend fun pushProgramDefinitions(programDefinitions: List<ProgramDefinition>) =
        dataProtocols.executePushAction(
            name = "pushProgramDefinitions",
        ) {
            database.programDefinitionsDao().pushProgramDefinitions(
                userId = userIdOrThrow,
                programDefinitions = programDefinitions,
            )
        }

    override suspend fun pushPurchases(purchases: List<Purchase>) = dataProtocols.executePushAction(
        name = "pushPurchases",
    ) {
        database.purchasesDao().pushPurchases(
            userId = userIdOrThrow,
            purchases = purchases,
        )
    }

    /**
     * This single-object push forwards the settings with the uid, and because the body is an
     * expression, the protocol's return value becomes this method's result.
     */
    override suspend fun pushSettings(settings: Settings) = dataProtocols.executePushAction(
        name = "pushSettings",
    ) {
        database.settingsDao().pushSettings(
            userId = userIdOrThrow,
            settings = settings,
        )
    }

    override suspend fun pushUser(user: User) = dataProtocols.executePushAction(
        name = "pushUser",
    ) {
        database.userDao().pushUser(
            userId = userIdOrThrow,
            user = user,
        )
    }

    override suspend fun pushWorkoutDefinitions(workoutDefinitions: List<WorkoutDefinition>) =
        dataProtocols.executePushAction(
            name = "pushWorkoutDefinitions",
        ) {
            database.workoutDefinitionsDao().pushWorkoutDefinitions(
                userId = userIdOrThrow,
                workoutDefinitions = workoutDefinitions,
            )
        }

    /**
     * The last list push follows the same pattern as the others: a name string for the protocol,
     * the uid read lazily inside the block, and the list forwarded whole.
     */
    override suspend fun pushWorkouts(workouts: List<Workout>) = dataProtocols.executePushAction(
        name = "pushWorkouts",
    ) {
        database.workoutsDao().pushWorkouts(
            userId = userIdOrThrow,
            workouts = workouts,
        )
    }
}
