/*
 * A suspend extension that forwards both repositories unchanged to syncWorkouts and returns only
 * once that call finishes.
 */
package com.belvaro.app.firebase.sync

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository

suspend fun FirebaseDataSyncRepository.workoutSync(
    databaseRepository: DatabaseRepository,
    remoteDataRepository: RemoteDataRepository
) {
    syncWorkouts(databaseRepository, remoteDataRepository)
}
