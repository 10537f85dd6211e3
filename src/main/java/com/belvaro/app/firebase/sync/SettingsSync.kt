/*
 * A suspend extension that passes both repositories unchanged to syncSettings and adds no logic of
 * its own.
 */
package com.belvaro.app.firebase.sync

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository

suspend fun FirebaseDataSyncRepository.settingsSync(
    databaseRepository: DatabaseRepository,
    remoteDataRepository: RemoteDataRepository
) {
    syncSettings(databaseRepository, remoteDataRepository)
}
