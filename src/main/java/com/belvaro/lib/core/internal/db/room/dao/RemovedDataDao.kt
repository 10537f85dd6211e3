/*
 * Holds the removed_data record. insertOrUpdate replaces it on a key conflict, and get reads only
 * the first row, or null when the table is empty.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.removed.RemovedData

@Dao
internal interface RemovedDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(removedData: RemovedData)

    @Query("SELECT * FROM removed_data LIMIT 1")
    fun get(): RemovedData?
}
