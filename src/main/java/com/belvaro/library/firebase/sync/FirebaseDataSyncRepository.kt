/*
 * Synchronizes an authenticated user's local database with the remote repository.
 * syncDataWithServer decides whether to run at all from the user state, network reachability and a
 * last-sync timestamp in shared preferences, then runs the per-entity sync steps on the injected
 * dispatcher. Most steps push locally dirty records, clear their dirty flag and save them, then
 * pull remote records into the local database. User and settings push when the local record is
 * dirty and pull otherwise. Steps catch and log their own remote and save failures, some also
 * reporting them to analytics, so later steps still run.
 */
package com.belvaro.library.firebase.sync

import android.util.Log

import com.google.firebase.auth.AuthCredential
import com.belvaro.lib.analytics.api.AnalyticsRepo
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.api.network.NetworkRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import com.belvaro.lib.core.temp.data.sync.DataSyncRepository
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import com.belvaro.library.firebase.auth.AuthRepository
import com.belvaro.library.firebase.auth.model.AuthUser
import com.belvaro.library.firebase.auth.util.extractDataTo

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The dispatcher is where all sync and server-delete work runs. The auth repository is queried
 * again by every step instead of being cached, so each step sees the current user state.
 */
class FirebaseDataSyncRepository(
  private val networkRepository: NetworkRepository,
  private val authenticationRepository: AuthRepository<AuthCredential>,
  private val sharedPrefsRepository: SharedPrefsRepository,
  private val analyticsRepo: AnalyticsRepo,
  private val dispatcher: CoroutineDispatcher,
) : DataSyncRepository {
  companion object {
    const val LOG_TAG = "FBDataSyncRepository"
  }

  /**
   * Authenticated users are identified to analytics before any other check. Only the Anonymous
   * state stops the whole sync here; any other non-authenticated state passes this check and is
   * then skipped inside each step that checks for Authenticated.
   */
  override suspend fun syncDataWithServer(
    databaseRepository: DatabaseRepository,
    remoteDataRepository: RemoteDataRepository,
    forceSync: Boolean,
    waitForWorkoutSync: Boolean,
  ) {
    (authenticationRepository.currentUser() as? AuthUser.Authenticated)?.let {
      analyticsRepo.identifyUser(it.id, it.email)
    }

    if (authenticationRepository.currentUser() is AuthUser.Anonymous) {
      Log.w(
        LOG_TAG,
        "Unable to sync data with the server: User not authenticated. Skipping..."
      )
      return
    }

    // If the network check throws, nothing is synced and the timestamp is left alone unless
    // forceSync is set.
    runCatching {
      networkRepository.ensureConnectedToNetwork()
    }.fold(
      onSuccess = {
        val lastSyncTimeDiffFromToday = sharedPrefsRepository.getLastSyncTime()

        // Syncs at most once every 24 hours (in milliseconds) unless forced
        if (lastSyncTimeDiffFromToday == 0L ||
          System.currentTimeMillis() > lastSyncTimeDiffFromToday + 86_400_000 ||
          forceSync
        ) {
          // Runs when no sync time is stored (0), when 24 hours have passed, or when forced.
          // Example: last sync at 1,000,000 ms syncs again only once now exceeds 87,400,000 ms.
          // withContext waits for its child coroutines, so a launched workout sync runs alongside
          // the other steps but still finishes before the timestamp is written.
          withContext(dispatcher) {
            if (waitForWorkoutSync) {
              syncWorkouts(databaseRepository, remoteDataRepository)
            } else {
              launch { syncWorkouts(databaseRepository, remoteDataRepository) }
            }
            // Removed data is sent before the exercise and definition pulls, so those pulls run
            // after the remote deletes for those categories have been attempted.
            syncUser(databaseRepository, remoteDataRepository)
            syncSettings(databaseRepository, remoteDataRepository)
            syncRemovedData(databaseRepository, remoteDataRepository)
            syncExercises(databaseRepository, remoteDataRepository)
            syncProgramDefinitions(databaseRepository, remoteDataRepository)
            syncWorkoutDefinitions(databaseRepository, remoteDataRepository)
            syncPurchases(databaseRepository, remoteDataRepository)
          }
          // Set even when individual steps logged failures, because those steps swallow their
          // errors; the failed data is retried only when the next sync runs.
          sharedPrefsRepository.setLastSyncTime(System.currentTimeMillis())
        }
      },
      onFailure = {
        if (forceSync) {
          // Zero is read by the check above as never synced, so the next call syncs even without
          // forceSync.
          sharedPrefsRepository.setLastSyncTime(0L)
        }
      }
    )
  }

  /**
   * Returns an empty flow for any user that is not Authenticated. runCatching covers only
   * obtaining the flow; errors raised while collecting it reach the collector.
   */
  override fun observeLastChangeDate(remoteDataRepository: RemoteDataRepository): Flow<Long> {
    if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
      Log.w(LOG_TAG, "observeLastChangeDate: User not authenticated, skipping...")
      return emptyFlow()
    }

    return runCatching {
      remoteDataRepository.observeLastChangeDate()
    }.getOrDefault(emptyFlow())
  }

  /**
   * The local user first receives data from the auth provider. Its isDirty flag then picks the
   * direction: missing or clean pulls, dirty pushes.
   */
  private suspend fun syncUser(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncUser: Syncing...")

    val authenticatedUser =
      authenticationRepository.currentUser() as? AuthUser.Authenticated ?: run {
        Log.w(LOG_TAG, "syncUser: User not authenticated, skipping...")
        return
      }
    val localUser = databaseRepository.getUser()

    // The merged values are only stored in the push branch; the pull branch saves the remote user
    // instead.
    localUser?.let { authenticatedUser.extractDataTo(it) }

    // Falls back to local data on failure
    if (localUser?.isDirty != true) {
      runCatching {
        // runCatching is inline, so this return leaves syncUser entirely and neither the success
        // nor the failure log runs.
        val remoteUser = remoteDataRepository.pullUser() ?: return

        Log.w(
          LOG_TAG,
          "syncUser: Extracting data from authentication provider..."
        )

        authenticatedUser.extractDataTo(remoteUser)
        databaseRepository.insertOrUpdateUser(remoteUser)
      }.onSuccess {
        Log.d(LOG_TAG, "syncUser: Pulled user successfully and saved to local database.")
      }.onFailure { e ->
        Log.e(LOG_TAG, "syncUser: Unable to pull user.", e)
      }
    } else {
      runCatching {
        remoteDataRepository.pushUser(localUser)

        // Cleared only after pushUser returns without throwing, so a failed push keeps the user
        // dirty for the next sync.
        localUser.isDirty = false
        databaseRepository.insertOrUpdateUser(localUser)
      }.onSuccess {
        Log.d(LOG_TAG, "syncUser: User pushed successfully.")
      }.onFailure { e ->
        Log.e(LOG_TAG, "syncUser: Unable to push user.", e)
      }
    }
  }

  /**
   * Unlike syncDataWithServer, an exception from the network check is not caught here and reaches
   * the caller.
   */
  @Throws(IOException::class)
  override suspend fun deleteServerData(
    remoteDataRepository: RemoteDataRepository,
    includePurchases: Boolean,
  ) {
    networkRepository.ensureConnectedToNetwork()

    withContext(dispatcher) {
      deleteServerDataBlock(remoteDataRepository, includePurchases)
    }
  }

  /**
   * Each category is deleted remotely, then cleared and persisted on its own, so progress survives
   * a later failure. Example: program definitions succeed and the workout definition delete
   * throws; the saved record has no program definitions left, and workout definitions, workouts,
   * exercises and purchases stay pending for the next sync. A null removed-data record skips the
   * step.
   */
  private suspend fun syncRemovedData(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncRemovedData: Syncing...")

    if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
      Log.w(LOG_TAG, "syncRemovedData: User not authenticated, skipping...")
      return
    }

    // Reassigned with copy after each category so the next save keeps the categories already
    // cleared.
    var localRemovedItems = databaseRepository.getRemovedData() ?: return

    runCatching {
      if (localRemovedItems.removedProgramDefinitions.isNotEmpty()) {
        remoteDataRepository.deleteProgramDefinitions(localRemovedItems.removedProgramDefinitions)
        localRemovedItems = localRemovedItems.copy(removedProgramDefinitions = emptyList())
        databaseRepository.insertOrUpdateRemovedData(localRemovedItems)
      }

      if (localRemovedItems.removedWorkoutDefinitions.isNotEmpty()) {
        remoteDataRepository.deleteWorkoutDefinitions(localRemovedItems.removedWorkoutDefinitions)
        localRemovedItems = localRemovedItems.copy(removedWorkoutDefinitions = emptyList())
        databaseRepository.insertOrUpdateRemovedData(localRemovedItems)
      }

      if (localRemovedItems.removedWorkouts.isNotEmpty()) {
        remoteDataRepository.deleteWorkouts(localRemovedItems.removedWorkouts)
        localRemovedItems = localRemovedItems.copy(removedWorkouts = emptyList())
        databaseRepository.insertOrUpdateRemovedData(localRemovedItems)
      }

      if (localRemovedItems.removedExercises.isNotEmpty()) {
        remoteDataRepository.deleteExercises(localRemovedItems.removedExercises)
        localRemovedItems = localRemovedItems.copy(removedExercises = emptyList())
        databaseRepository.insertOrUpdateRemovedData(localRemovedItems)
      }

      if (localRemovedItems.removedPurchases.isNotEmpty()) {
        remoteDataRepository.deletePurchases(localRemovedItems.removedPurchases)
        localRemovedItems = localRemovedItems.copy(removedPurchases = emptyList())
        databaseRepository.insertOrUpdateRemovedData(localRemovedItems)
      }
    }.onFailure { e ->
      Log.e(LOG_TAG, "syncPurchases: Unable to sync removed data.", e)
    }
  }

  /**
   * Push runs before pull. If pushExercises throws, the mapCatching steps are skipped, so the
   * exercises keep their dirty flag and are pushed again next time.
   */
  private suspend fun syncExercises(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncExercises: Syncing...")

    if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
      Log.w(LOG_TAG, "syncExercises: User not authenticated, skipping...")
      return
    }

    val localDirtyExercises = databaseRepository.getDirtyExercises()

    // exercises pushed to Firebase first
    if (localDirtyExercises.isNotEmpty()) {
      runCatching {
        remoteDataRepository.pushExercises(localDirtyExercises)
      }.mapCatching {
        // toMutableList makes a new list holding the same exercise objects, so onEach clears
        // isDirty on the objects fetched above.
        localDirtyExercises
          .toMutableList()
          .onEach { localDirtyExercise ->
            localDirtyExercise.isDirty = false
          }
      }.mapCatching { dirtyExercisesList ->
        databaseRepository.insertOrUpdateExercises(dirtyExercisesList)
      }.onSuccess {
        Log.d(LOG_TAG, "syncExercises: Exercises pushed successfully.")
      }.onFailure { e ->
        Log.e(LOG_TAG, "syncExercises: Unable to push exercises.", e)
      }
    }

    // then pulled from Firebase and saved to local database
    runCatching {
      // A null pull is handled like an empty list.
      remoteDataRepository.pullExercises() ?: emptyList()
    }.mapCatching {
      // Non-local return: an empty pull leaves local exercises unchanged and skips the success
      // log.
      if (it.isEmpty()) return
      databaseRepository.insertOrUpdateExercises(it)
    }.onSuccess {
      Log.d(
        LOG_TAG,
        "syncExercises: Exercises pulled successfully and saved to local database."
      )
    }.onFailure {
      Log.e(LOG_TAG, "syncExercises: Unable to pull exercises.")
    }
  }

  /**
   * Same push-then-pull sequence as syncExercises, applied to program definitions.
   */
  private suspend fun syncProgramDefinitions(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncProgramDefinitions: Syncing...")

    if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
      Log.w(
        LOG_TAG,
        "syncProgramDefinitions: User not authenticated, skipping..."
      )
      return
    }

    val localDirtyProgramDefinitions = databaseRepository.getDirtyProgramDefinitions()

    // program definitions pushed to Firebase first
    if (localDirtyProgramDefinitions.isNotEmpty()) {
      runCatching {
        remoteDataRepository.pushProgramDefinitions(localDirtyProgramDefinitions)
      }.mapCatching {
        localDirtyProgramDefinitions.toMutableList().onEach { it.isDirty = false }
      }.mapCatching {
        databaseRepository.insertOrUpdateProgramDefinitions(it)
      }.onSuccess {
        Log.d(LOG_TAG, "syncProgramDefinitions: Program definitions pushed successfully.")
      }.onFailure { e ->
        Log.e(LOG_TAG, "syncProgramDefinitions: Unable to push program definitions.", e)
      }
    }

    // then pulled from Firebase and saved to local database
    runCatching {
      remoteDataRepository.pullProgramDefinitions() ?: emptyList()
    }.mapCatching {
      if (it.isEmpty()) return
      databaseRepository.insertOrUpdateProgramDefinitions(it)
    }.onSuccess {
      Log.d(
        LOG_TAG,
        "syncProgramDefinitions: Program definitions pulled successfully and saved to local database."
      )
    }.onFailure {
      Log.e(LOG_TAG, "syncProgramDefinitions: Unable to pull program definitions.")
    }
  }

  /**
   * Pushes like the other steps, but the pull replaces the local workout definitions instead of
   * merging into them.
   */
  private suspend fun syncWorkoutDefinitions(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncWorkoutDefinitions: Syncing...")

    if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
      Log.w(LOG_TAG, "syncWorkoutDefinitions: User not authenticated, skipping...")
      return
    }

    val localDirtyWorkoutDefinitions = databaseRepository.getDirtyWorkoutDefinitions()

    // workout definitions pushed to Firebase first
    if (localDirtyWorkoutDefinitions.isNotEmpty()) {
      runCatching {
        remoteDataRepository.pushWorkoutDefinitions(localDirtyWorkoutDefinitions)
      }.mapCatching {
        localDirtyWorkoutDefinitions.toMutableList().apply {
          forEach {
            it.isDirty = false
          }
        }
      }.mapCatching {
        databaseRepository.insertOrUpdateWorkoutDefinitions(it)
      }.onSuccess {
        Log.d(LOG_TAG, "syncWorkoutDefinitions: Workout definitions pushed successfully.")
      }.onFailure { e ->
        Log.e(LOG_TAG, "syncWorkoutDefinitions: Unable to push workout definitions.", e)
      }
    }

    // then pulled from Firebase and saved to local database
    runCatching {
      remoteDataRepository.pullWorkoutDefinitions() ?: emptyList()
    }.mapCatching {
      if (it.isEmpty()) return
      // All local workout definitions, including ones just pushed, are deleted and replaced by the
      // remote list. This happens only for a non-empty pull; an empty or null pull returns before
      // deleting.
      databaseRepository.deleteAllWorkoutDefinitions()
      databaseRepository.insertOrUpdateWorkoutDefinitions(it)
    }.onSuccess {
      Log.d(
        LOG_TAG,
        "syncWorkoutDefinitions: Workout definitions pulled successfully and saved to local database."
      )
    }.onFailure {
      Log.e(LOG_TAG, "syncWorkoutDefinitions: Unable to pull workout definitions.")
    }
  }

  /**
   * Same push-then-pull sequence as syncExercises. It may run concurrently with the other steps
   * when syncDataWithServer launches it. Push and pull failures are also sent to analytics with
   * the user's id and email.
   */
  private suspend fun syncWorkouts(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncWorkouts: Syncing...")

    val authenticatedUser =
      authenticationRepository.currentUser() as? AuthUser.Authenticated ?: run {
        Log.w(LOG_TAG, "syncWorkouts: User not authenticated, skipping...")
        return
      }

    // On push failure, these records are sent to analytics as their string form.
    val localDirtyWorkouts = databaseRepository.getDirtyWorkouts()

    // workouts pushed to Firebase first
    if (localDirtyWorkouts.isNotEmpty()) {
      runCatching {
        remoteDataRepository.pushWorkouts(localDirtyWorkouts)
      }.mapCatching {
        localDirtyWorkouts.toMutableList().onEach { it.isDirty = false }
      }.mapCatching { dirtyWorkoutsList ->
        databaseRepository.insertOrUpdateWorkouts(dirtyWorkoutsList)
      }.onSuccess {
        Log.d(LOG_TAG, "syncWorkouts: Workouts pushed successfully.")
      }.onFailure { e ->
        analyticsRepo.logWorkoutsPushFailed(
          authenticatedUser.id,
          authenticatedUser.email,
          localDirtyWorkouts.toString(),
          e
        )
        Log.e(LOG_TAG, "syncWorkouts: Unable to push workouts.", e)
      }
    }

    // then pulled from Firebase and saved to local database
    runCatching {
      remoteDataRepository.pullWorkouts() ?: emptyList()
    }.mapCatching { workouts ->
      if (workouts.isEmpty()) return
      databaseRepository.insertOrUpdateWorkouts(workouts)
    }.onSuccess {
      Log.d(
        LOG_TAG,
        "syncWorkouts: Workouts pulled successfully and saved to local database."
      )
    }.onFailure { e ->
      analyticsRepo.logWorkoutsPullFailed(
        authenticatedUser.id,
        authenticatedUser.email,
        e
      )
      Log.e(LOG_TAG, "syncWorkouts: Unable to pull workouts.")
    }
  }

  /**
   * Pull only; nothing is pushed. This public method has no network or timestamp check of its own,
   * so a direct call runs whenever the user is Authenticated.
   */
  override suspend fun syncPurchases(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncPurchases: Syncing...")

    val authenticatedUser =
      authenticationRepository.currentUser() as? AuthUser.Authenticated ?: run {
        Log.w(LOG_TAG, "syncPurchases: User not authenticated, skipping...")
        return
      }

    // purchases are pulled from Firebase
    runCatching {
      remoteDataRepository.pullPurchases() ?: emptyList()
    }.mapCatching { purchases ->
      if (purchases.isEmpty()) return
      databaseRepository.insertOrUpdatePurchases(purchases)
    }.onSuccess {
      Log.d(LOG_TAG, "syncPurchases: Purchases pulled successfully and saved to local database.")
    }.onFailure { e ->
      val id = authenticatedUser.id
      val email = authenticatedUser.email

      analyticsRepo.logPurchasesPullFailed(id, email, e)
      Log.e(LOG_TAG, "syncPurchases: Unable to pull purchases.")
    }
  }

  /**
   * Chooses push or pull from the local isDirty flag, like syncUser, but without merging auth
   * provider data.
   */
  private suspend fun syncSettings(databaseRepository: DatabaseRepository, remoteDataRepository: RemoteDataRepository) {
    Log.d(LOG_TAG, "syncSettings: Syncing...")

    if (authenticationRepository.currentUser() !is AuthUser.Authenticated) {
      Log.w(LOG_TAG, "syncSettings: User not authenticated, skipping...")
      return
    }

    val localSettings = databaseRepository.getSettings()

    if (localSettings?.isDirty != true) {
      runCatching {
        // Non-local return: a null remote result leaves syncSettings without saving or logging.
        remoteDataRepository.pullSettings() ?: return
      }.mapCatching {
        databaseRepository.insertOrUpdateSettings(it)
      }.onSuccess {
        Log.d(LOG_TAG, "syncSettings: Pulled settings successfully and saved to local database.")
      }.onFailure { e ->
        Log.e(LOG_TAG, "syncUser: Unable to pull settings.", e)
      }
    } else {
      runCatching {
        remoteDataRepository.pushSettings(localSettings)

        // Cleared only after pushSettings succeeds; on failure the settings stay dirty and are
        // pushed again on the next sync.
        localSettings.isDirty = false
        databaseRepository.insertOrUpdateSettings(localSettings)

        Log.d(LOG_TAG, "syncSettings: Settings pushed successfully.")
      }.onFailure { e ->
        Log.e(LOG_TAG, "syncSettings: Unable to push settings.", e)
      }
    }
  }
}
