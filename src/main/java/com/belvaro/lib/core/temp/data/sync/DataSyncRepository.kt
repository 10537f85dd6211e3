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
     * Defaults force a sync and do not wait for workout sync unless the caller asks.
     */
    suspend fun syncDataWithServer(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
        forceSync: Boolean = true,
        waitForWorkoutSync: Boolean = false,
    )

    suspend fun syncPurchases(
        databaseRepository: DatabaseRepository,
        remoteDataRepository: RemoteDataRepository,
    )

    suspend fun deleteServerData(
        remoteDataRepository: RemoteDataRepository,
        includePurchases: Boolean,
    )

    fun observeLastChangeDate(
        remoteDataRepository: RemoteDataRepository
    ): Flow<Long>
}
