/*
 * Room DAO for a single removedData row read under id 0. It reads that row, writes it with
 * REPLACE, and offers no delete.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.removed.RemovedData

@Dao
interface RemovedDataDao {
    /**
     * Yields null until a row with id 0 exists.
     */
    @Query("SELECT * FROM removedData WHERE id IS 0")
    suspend fun get(): RemovedData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(removedData: RemovedData)
}
