/*
 * Room DAO for the surveys table, read as the single row with id 0. The row can be read, replaced
 * on write, or cleared along with the rest of the table.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.user.Survey

@Dao
interface SurveyDao {
    @Query("SELECT * FROM surveys WHERE id IS 0")
    suspend fun get(): Survey?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(survey: Survey)

    /**
     * Deletes all rows, not only id 0, so get returns null afterwards.
     */
    @Query("DELETE FROM surveys")
    suspend fun delete()
}
