/*
 * Runs the definition-data sync as one suspend call. Removed data goes first, then exercises,
 * workout definitions and program definitions, each awaited in turn.
 */
package com.belvaro.app.firebase.sync

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository

suspend fun FirebaseDataSyncRepository.workoutDataSync(
    databaseRepository: DatabaseRepository,
    remoteDataRepository: RemoteDataRepository
) {
    syncRemovedData(databaseRepository, remoteDataRepository)
    syncExercises(databaseRepository, remoteDataRepository)
    syncWorkoutDefinitions(databaseRepository, remoteDataRepository)
    syncProgramDefinitions(databaseRepository, remoteDataRepository)
}
