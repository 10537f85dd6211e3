/*
 * Starts the user, settings, workout-data and workout sync calls of the given repository
 * concurrently inside one coroutine scope. It then awaits the first three in turn, and awaits the
 * workout sync explicitly only when waitForWorkoutSync is true.
 */
package com.belvaro.app.firebase.sync

import android.util.Log
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Asynchronously syncs data with the server.
 *
 * @param waitForWorkoutSync whether to wait for the workout sync task to complete before
 * finishing
 */
suspend fun syncDataWithServer(
    waitForWorkoutSync: Boolean,
    repository: FirebaseDataSyncRepository,
    databaseRepository: DatabaseRepository,
    remoteDataRepository: RemoteDataRepository,
) = coroutineScope {
    Log.d("FBDataSyncRepository", "syncDataWithServer: Syncing data with the server..")

    // Each async starts at once, so the four sync calls run concurrently rather than one after
    // another.
    val userSyncTask = async {
        repository.userSync(databaseRepository, remoteDataRepository)
    }
    val settingsSyncTask = async {
        repository.settingsSync(databaseRepository, remoteDataRepository)
    }
    val workoutDataSyncTask = async {
        repository.workoutDataSync(databaseRepository, remoteDataRepository)
    }
    val workoutSyncTask = async {
        repository.workoutSync(databaseRepository, remoteDataRepository)
    }

    // Each await rethrows a failure from its task, and because the tasks are children of
    // coroutineScope, such a failure also cancels the rest.
    userSyncTask.await()
    settingsSyncTask.await()
    workoutDataSyncTask.await()

    if (waitForWorkoutSync) {
        workoutSyncTask.await()
    }

    Log.d("FBDataSyncRepository", "syncDataWithServer: Done.")
}
