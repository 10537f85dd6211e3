/*
 * Keeps a local database and a remote store in step for a signed-in user, and also lets callers
 * delete server data or watch when the server last changed. syncDataWithServer is the main entry
 * point. It checks the sign-in state and the network, then uses a timestamp kept in shared
 * preferences to decide whether a sync is due. If so, it runs the per-type sync methods in a fixed
 * order on the injected dispatcher and stores the new time. Most per-type methods check
 * authentication again, push locally dirty records, clear their dirty flag only after the push
 * returns, then pull and save server records, logging and swallowing their own failures so later
 * steps still run.
 */
package com.belvaro.app.firebase.sync

import android.text.format.DateUtils
import android.util.Log
import com.google.firebase.auth.AuthCredential
import com.belvaro.app.firebase.auth.AuthRepository
import com.belvaro.app.firebase.auth.model.AuthUser
import com.belvaro.app.firebase.auth.util.extractDataTo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.network.NetworkRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Holds no mutable state of its own; the only persistent value it touches is the last sync time in
 * sharedPrefsRepository. The database and remote repositories are passed into each call rather
 * than the constructor, so one instance can sync whichever pair the caller supplies.
 */
class FirebaseDataSyncRepository(
    private val networkRepository: NetworkRepository,
    private val authenticationRepository: AuthRepository<AuthCredential>,
    private val sharedPrefsRepository: SharedPrefsRepository,
    private val dispatcher: CoroutineDispatcher,
) : DataSyncRepository {
    companion object {
        /**
         * Tag shared by all Log calls in this class.
         */
        const val LOG_TAG = "FBDataSyncRepository"
    }

    /**
     * Nothing here catches exceptions, so a failure from the network check or the remote deletion
     * reaches the caller, and no remote call is attempted if the network check throws.
     */
    override suspend fun deleteServerData(
        remoteDataRepository: RemoteDataRepository,
        revokeSignInMethods: Boolean
    ) {
        networkRepository.ensureConnectedToNetwork()

        // The remote deletion runs on the injected dispatcher. Purchases are deleted only when
        // revokeSignInMethods is true.
        withContext(dispatcher) {
            remoteDataRepository.deleteServerData(includePurchases = revokeSignInMethods)
        }
    }

    /**
     * Only pulls purchases from the server and never pushes them. It requires the Authenticated
     * state, which is stricter than the not-Anonymous check in syncDataWithServer.
     */
    override suspend fun syncPurchases(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository
    ) {
        Log.d(LOG_TAG, "syncPurchases: Syncing...")

        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncPurchases: User not authenticated, skipping...")
            return
        }

        // Pull purchases
        try {
            // A null result is treated like an empty list, so either case leaves the local
            // purchases untouched.
            val purchases = remoteDataRepository.pullPurchases() ?: listOf()

            // If the result list is empty, return
            if (purchases.isEmpty()) return

            // Otherwise, save
            else {
                // Deleting all local purchases before inserting makes the local table match the
                // server list, dropping purchases the server no longer returns.
                databaseRepository.deleteAllPurchases()
                databaseRepository.insertOrUpdatePurchases(purchases)
            }

            Log.d(LOG_TAG, "syncPurchases: Purchases pulled successfully and saved to local database.")
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncPurchases: Unable to pull purchases.")
        }
    }

    /**
     * forceSync bypasses the one-day throttle. syncPurchases adds a purchase pull.
     * waitForWorkoutSync or signOut select the direct call to syncWorkouts instead of the launched
     * one.
     */
    override suspend fun syncDataWithServer(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
        forceSync: Boolean,
        waitForWorkoutSync: Boolean,
        syncPurchases: Boolean,
        signOut: Boolean,
    ) {
        // Check authentication state
        authenticationRepository.currentUser()
        // Only the Anonymous state stops here. Any other state that is not Authenticated
        // continues, and then each per-type sync method returns early on its own Authenticated
        // check, so nothing is synced, yet the new sync time is still stored.
        if (authenticationRepository.currentUser() is AuthUser.Anonymous) {
            Log.w(LOG_TAG, "Unable to sync data with the server: User not authenticated. Skipping...")
            return
        }

        try {
            // When the network check throws and forceSync is set, the stored time is reset to 0,
            // so the next call finds a sync due even without forceSync. Without forceSync the
            // stored time is kept. In both cases nothing syncs on this call.
            networkRepository.ensureConnectedToNetwork()
        } catch (_: Exception) {
            if (forceSync) {
                sharedPrefsRepository.setLastSyncTime(0L)
            }

            return
        }

        // Get last sync time
        val lastSyncTime = sharedPrefsRepository.getLastSyncTime()

        // If sync is needed
        if (lastSyncTime == 0L || (System.currentTimeMillis() > (lastSyncTime + DateUtils.DAY_IN_MILLIS)) || forceSync) {
            // A sync is due when no time was stored (0), when more than a day has passed, or when
            // it is forced. Example: a last sync at 1,000,000 ms becomes due once the current time
            // exceeds 1,000,000 + 86,400,000 = 87,400,000 ms.
            withContext(dispatcher) {
                // Removed data is sent first, so the server drops records deleted locally before
                // the pulls below fetch the server lists and save them locally.
                syncRemovedData(databaseRepository, remoteDataRepository)
                syncUser(databaseRepository, remoteDataRepository)
                syncSettings(databaseRepository, remoteDataRepository)
                syncExercises(databaseRepository, remoteDataRepository)
                syncProgramDefinitions(databaseRepository, remoteDataRepository)
                syncWorkoutDefinitions(databaseRepository, remoteDataRepository)
                // Runs only when the caller asks, after the definitions have been synced.
                if (syncPurchases) syncPurchases(databaseRepository, remoteDataRepository)

                // Each step catches its own exceptions, so the block normally completes and the
                // new sync time is stored after it, even when individual steps only logged a
                // failure.
                if (waitForWorkoutSync || signOut) {
                    syncWorkouts(databaseRepository, remoteDataRepository)
                } else {
                    launch { syncWorkouts(databaseRepository, remoteDataRepository) }
                }
            }

            // Set new sync time
            sharedPrefsRepository.setLastSyncTime(System.currentTimeMillis())
        }
    }

    /**
     * Returns server change timestamps with null values filtered out. A user who is not
     * Authenticated gets an empty flow that completes without emitting.
     */
    override fun observeLastChangeDate(remoteDataRepository: RemoteDataRepository): Flow<Long> {
        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "observeLastChangeDate: User not authenticated, skipping...")
            return emptyFlow()
        }

        // The try covers only building the flow; exceptions raised later, while a collector runs
        // it, are not handled here.
        return try {
            remoteDataRepository.observeLastChangeDate().filterNotNull()
        } catch (e: Exception) {
            emptyFlow<Long>()
        }
    }

    /**
     * Either pushes or pulls, never both. A dirty local user is pushed and then saved with the
     * flag cleared. Otherwise the server copy is pulled and saved. extractDataTo is applied with
     * the current auth user to whichever user object this method sends or saves.
     */
    internal suspend fun syncUser(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    ) {
        Log.d(LOG_TAG, "syncUser: Syncing...")

        // Check authentication state
        val authUser = authenticationRepository.currentUser()
        if (authUser !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncUser: User not authenticated, skipping...")
            return
        }

        // Get local user
        val localUser = databaseRepository.getUser()

        // Runs before the dirty check, so a pushed user carries whatever this call sets on it.
        // When the user is not dirty, this object is not saved here, because the pull branch saves
        // the server copy instead.
        if (localUser != null) {
            // Extract and store user auth data
            authUser.extractDataTo(localUser)
        }

        // Check if there is a change on the local data
        if (localUser?.isDirty == true) {
            // Push changes
            try {
                remoteDataRepository.pushUser(localUser)

                // Update local data
                with(localUser) {
                    // Cleared only after pushUser returns. If the push throws, the local row keeps
                    // isDirty true, and the user is pushed again on the next sync.
                    isDirty = false

                    databaseRepository.insertOrUpdateUser(localUser)
                }

                Log.d(LOG_TAG, "syncUser: User pushed successfully.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncUser: Unable to push user.", e)
            }
        } else {
            // Pull user
            try {
                // Pull user
                val user = remoteDataRepository.pullUser() ?: return

                // Reached only when the server returned a user. A null pull has already returned,
                // and the local user is left unchanged.
                Log.w(LOG_TAG, "syncUser: Extracting data from authentication provider...")

                // Extract and store user auth data
                authUser.extractDataTo(user)

                // Save
                databaseRepository.insertOrUpdateUser(user)

                Log.d(LOG_TAG, "syncUser: Pulled user successfully and saved to local database.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncUser: Unable to pull user.", e)
            }
        }
    }

    /**
     * Follows the same push-or-pull pattern as syncUser, without the auth data step: dirty
     * settings are pushed, and otherwise the server settings replace the local ones.
     */
    internal suspend fun syncSettings(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    ) {
        Log.d(LOG_TAG, "syncSettings: Syncing...")

        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncSettings: User not authenticated, skipping...")
            return
        }

        // Get local settings
        val localSettings = databaseRepository.getSettings()

        // Check if there is a change on the local data
        if (localSettings?.isDirty == true) {
            // Push changes
            try {
                remoteDataRepository.pushSettings(localSettings)

                // Update local data
                with(localSettings) {
                    // Cleared only after pushSettings returns, so a failed push leaves the
                    // settings dirty for the next sync.
                    isDirty = false

                    databaseRepository.insertOrUpdateSettings(localSettings)
                }

                Log.d(LOG_TAG, "syncSettings: Settings pushed successfully.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncSettings: Unable to push settings.", e)
            }
        } else {
            // Pull settings
            try {
                // Pull settings
                val settings = remoteDataRepository.pullSettings() ?: return

                // Save
                databaseRepository.insertOrUpdateSettings(settings)

                Log.d(LOG_TAG, "syncSettings: Pulled settings successfully and saved to local database.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncUser: Unable to pull settings.", e)
            }
        }
    }

    /**
     * Pushes, then pulls. Dirty exercises go to the server in one call and are saved back with
     * their flags cleared, and then the server list is upserted. A failed push is logged and does
     * not stop the pull.
     */
    internal suspend fun syncExercises(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    ) {
        Log.d(LOG_TAG, "syncExercises: Syncing...")

        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncExercises: User not authenticated, skipping...")
            return
        }

        // If local changes exist
        val dirtyExercises = databaseRepository.getDirtyExercises()

        if (dirtyExercises.isNotEmpty()) {
            // Push exercises
            try {
                remoteDataRepository.pushExercises(dirtyExercises)

                // Flags are cleared in memory and then written back with one upsert. If
                // pushExercises threw, neither step runs.
                dirtyExercises.forEach {
                    it.isDirty = false
                }

                databaseRepository.insertOrUpdateExercises(dirtyExercises)

                Log.d(LOG_TAG, "syncExercises: Exercises pushed successfully.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncExercises: Unable to push exercises.", e)
            }
        }

        // Pull exercises
        try {
            // A null or empty pull saves nothing. A non-empty list is upserted, and no local
            // exercises are deleted here.
            val exercises = remoteDataRepository.pullExercises() ?: listOf()

            // If the result list is empty, return
            if (exercises.isEmpty()) return

            // Otherwise, save
            else {
                databaseRepository.insertOrUpdateExercises(exercises)
            }

            Log.d(LOG_TAG, "syncExercises: Exercises pulled successfully and saved to local database.")
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncExercises: Unable to pull exercises.")
        }
    }

    /**
     * Same push-then-pull pattern as syncExercises, except that a non-empty pull first deletes
     * every local workout definition, so the local table ends up holding exactly the server list.
     */
    internal suspend fun syncWorkoutDefinitions(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    ) {
        Log.d(LOG_TAG, "syncWorkoutDefinitions: Syncing...")

        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncWorkoutDefinitions: User not authenticated, skipping...")
            return
        }

        // If local changes exist
        val dirtyWorkouts = databaseRepository.getDirtyWorkoutDefinitions()

        if (dirtyWorkouts.isNotEmpty()) {
            // Push workout definitions
            try {
                remoteDataRepository.pushWorkoutDefinitions(dirtyWorkouts)

                // Runs only after pushWorkoutDefinitions returns, so definitions whose push failed
                // stay dirty.
                dirtyWorkouts.forEach {
                    it.isDirty = false
                }

                databaseRepository.insertOrUpdateWorkoutDefinitions(dirtyWorkouts)

                Log.d(LOG_TAG, "syncWorkoutDefinitions: Workout definitions pushed successfully.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncWorkoutDefinitions: Unable to push workout definitions.", e)
            }
        }

        try {
            // The delete happens only for a non-empty pull, so a null or empty server result keeps
            // the local definitions instead of wiping them.
            val workoutDefinitions = remoteDataRepository.pullWorkoutDefinitions() ?: listOf()

            // If the result list is empty, return
            if (workoutDefinitions.isEmpty()) return

            // Otherwise, delete previous workout definitions and save
            else {
                // Delete existing workout definitions
                databaseRepository.deleteAllWorkoutDefinitions()

                // Save
                databaseRepository.insertOrUpdateWorkoutDefinitions(workoutDefinitions)
            }

            Log.d(LOG_TAG, "syncWorkoutDefinitions: Workout definitions pulled successfully and saved to local database.")
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncWorkoutDefinitions: Unable to pull workout definitions.")
        }
    }

    /**
     * Same pattern as syncExercises: dirty program definitions are pushed and saved with their
     * flags cleared, and then the pulled list is upserted without deleting any local definitions.
     */
    internal suspend fun syncProgramDefinitions(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    ) {
        Log.d(LOG_TAG, "syncProgramDefinitions: Syncing...")

        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncProgramDefinitions: User not authenticated, skipping...")
            return
        }

        // If local changes exist
        val dirtyPrograms = databaseRepository.getDirtyProgramDefinitions()

        if (dirtyPrograms.isNotEmpty()) {
            // Push program definitions
            try {
                remoteDataRepository.pushProgramDefinitions(dirtyPrograms)

                // Runs only after pushProgramDefinitions returns, so a failed push leaves the
                // definitions dirty for the next sync.
                dirtyPrograms.forEach {
                    it.isDirty = false
                }

                databaseRepository.insertOrUpdateProgramDefinitions(dirtyPrograms)

                Log.d(LOG_TAG, "syncProgramDefinitions: Program definitions pushed successfully.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncProgramDefinitions: Unable to push program definitions.", e)
            }
        }

        try {
            val programDefinitions = remoteDataRepository.pullProgramDefinitions() ?: listOf()

            // If the result list is empty, return
            if (programDefinitions.isEmpty()) return

            // Otherwise, save
            else {
                // Save
                databaseRepository.insertOrUpdateProgramDefinitions(programDefinitions)
            }

            Log.d(LOG_TAG, "syncProgramDefinitions: Program definitions pulled successfully and saved to local database.")
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncProgramDefinitions: Unable to pull program definitions.")
        }
    }

    /**
     * Same push-then-upsert pattern as syncExercises. syncDataWithServer calls it last, after the
     * definitions it may refer to have been synced.
     */
    internal suspend fun syncWorkouts(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    ) {
        Log.d(LOG_TAG, "syncWorkouts: Syncing...")

        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncWorkouts: User not authenticated, skipping...")
            return
        }

        // If local changes exist
        val dirtyWorkouts = databaseRepository.getDirtyWorkouts()

        if (dirtyWorkouts.isNotEmpty()) {
            // Push workouts
            try {
                remoteDataRepository.pushWorkouts(dirtyWorkouts)

                // Cleared only after pushWorkouts returns, so a failed push leaves these workouts
                // dirty for the next sync.
                dirtyWorkouts.forEach {
                    it.isDirty = false
                }

                databaseRepository.insertOrUpdateWorkouts(dirtyWorkouts)

                Log.d(LOG_TAG, "syncWorkouts: Workouts pushed successfully.")
            } catch (e: Exception) {
                Log.e(LOG_TAG, "syncWorkouts: Unable to push workouts.", e)
            }
        }

        // Pull workouts
        try {
            // A null or empty pull saves nothing. A non-empty list is upserted without deleting
            // local workouts.
            val workouts = remoteDataRepository.pullWorkouts() ?: listOf()

            // If the result list is empty, return
            if (workouts.isEmpty()) return

            // Otherwise, save
            else {
                databaseRepository.insertOrUpdateWorkouts(workouts)
            }

            Log.d(LOG_TAG, "syncWorkouts: Workouts pulled successfully and saved to local database.")
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncWorkouts: Unable to pull workouts.")
        }
    }

    /**
     * Sends locally recorded deletions to the server, one category at a time in this order:
     * program definitions, workout definitions, workouts, exercises, purchases. Each
     * insertOrUpdateRemovedData call runs only after that category's remote delete returns. A null
     * result from getRemovedData returns early without any remote call.
     */
    internal suspend fun syncRemovedData(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    ) {
        Log.d(LOG_TAG, "syncRemovedData: Syncing...")

        // Check authentication state
        if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
            Log.w(LOG_TAG, "syncRemovedData: User not authenticated, skipping...")
            return
        }

        // Get removed data
        val removedData = databaseRepository.getRemovedData() ?: return

        // A single try covers all five categories, so an exception in one skips every category
        // after it. Categories before it have already been deleted remotely. The error is logged
        // and not rethrown, so syncDataWithServer goes on to the next step.
        try {
            // If some program definitions were removed
            if (removedData.removedProgramDefinitions.isNotEmpty()) {
                // Delete
                remoteDataRepository.deleteProgramDefinitions(removedData.removedProgramDefinitions)

                // Remove program definition ids from local data
                databaseRepository.insertOrUpdateRemovedData(removedData.copy(removedProgramDefinitions = listOf()))
            }

            // If some workout definitions were removed
            if (removedData.removedWorkoutDefinitions.isNotEmpty()) {
                // Delete
                remoteDataRepository.deleteWorkoutDefinitions(removedData.removedWorkoutDefinitions)

                // Remove workout definition ids from local data
                databaseRepository.insertOrUpdateRemovedData(removedData.copy(removedWorkoutDefinitions = listOf()))
            }

            // If some workouts were removed
            if (removedData.removedWorkouts.isNotEmpty()) {
                // Delete
                remoteDataRepository.deleteWorkouts(removedData.removedWorkouts)

                // Remove workout ids from local data
                databaseRepository.insertOrUpdateRemovedData(removedData.copy(removedWorkouts = listOf()))
            }

            // If some exercises were removed
            if (removedData.removedExercises.isNotEmpty()) {
                // Delete
                remoteDataRepository.deleteExercises(removedData.removedExercises)

                // Remove exercise ids from local data
                databaseRepository.insertOrUpdateRemovedData(removedData.copy(removedExercises = listOf()))
            }

            // If some purchases were removed
            if (removedData.removedPurchases.isNotEmpty()) {
                // Delete
                remoteDataRepository.deletePurchases(removedData.removedPurchases)

                // Remove purchase ids from local data
                databaseRepository.insertOrUpdateRemovedData(removedData.copy(removedPurchases = listOf()))
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "syncPurchases: Unable to sync removed data.", e)
        }
    }
}
