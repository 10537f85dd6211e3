/*
 * A suspend extension that forwards both repositories unchanged to syncUser, with no steps before
 * or after that call.
 */
package com.belvaro.app.firebase.sync

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository

suspend fun FirebaseDataSyncRepository.userSync(
    databaseRepository: DatabaseRepository,
    remoteDataRepository: RemoteDataRepository
) {
    syncUser(databaseRepository, remoteDataRepository)
}
