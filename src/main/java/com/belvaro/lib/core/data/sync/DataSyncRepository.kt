package com.belvaro.lib.core.data.sync

import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.RemoteDataRepository

/**
 * Implementations receive both repositories on every call and hold no reference of their own; the
 * sync default is forced, so callers that skip forceSync always force a sync.
 */
interface DataSyncRepository {

    /**
     * Sync local data with the server
     * @param localDataRepository the local data repository
     * @param remoteDataRepository the remote data repository
     * @param forceSync force a sync
     */
    suspend fun syncDataWithServer(localDataRepository: LocalDataRepository, remoteDataRepository: RemoteDataRepository, forceSync: Boolean = true)

    /**
     * Delete the user's data from the server
     * @param remoteDataRepository the remote data repository
     */
    suspend fun deleteServerData(remoteDataRepository: RemoteDataRepository)

    /**
     *  Synchronize purchases
     * @param localDataRepository the local data repository
     * @param remoteDataRepository the remote data repository
     */
    suspend fun syncPurchases(localDataRepository: LocalDataRepository, remoteDataRepository: RemoteDataRepository)
}
