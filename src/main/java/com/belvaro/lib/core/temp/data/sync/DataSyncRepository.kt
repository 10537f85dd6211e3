package com.belvaro.lib.core.temp.data.sync

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.RemoteDataRepository
import kotlinx.coroutines.flow.Flow

/**
 * Contract for moving data between the local database and the server; both repositories are passed
 * per call rather than held by the implementation.
 */
interface DataSyncRepository {
    /**
     * Defaults force a sync and do not wait for workout sync unless the caller asks. syncPurchases
     * false leaves the purchases out; signOut true marks the last sync before the user signs out,
     * which syncs the workouts in line, as waitForWorkoutSync does.
     */
    suspend fun syncDataWithServer(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
        forceSync: Boolean = true,
        waitForWorkoutSync: Boolean = false,
        syncPurchases: Boolean = true,
        signOut: Boolean = false,
    )

    suspend fun syncPurchases(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    )

    /**
     * With revokeSignInMethods true (the account itself is going) the purchases are deleted too.
     */
    suspend fun deleteServerData(
        remoteDataRepository: RemoteDataRepository,
        revokeSignInMethods: Boolean,
    )

    fun observeLastChangeDate(
        remoteDataRepository: RemoteDataRepository
    ): Flow<Long>
}
