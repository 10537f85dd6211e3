/*
 * Keeps settings as a single record read with LIMIT 1. get returns null and observe emits null
 * while no row exists, and observe re-emits when the table changes.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.settings.Settings
import kotlinx.coroutines.flow.Flow

@Dao
internal interface SettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(settings: Settings)

    @Query("SELECT * FROM settings LIMIT 1")
    fun get(): Settings?

    @Query("SELECT * FROM settings LIMIT 1")
    fun observe(): Flow<Settings?>

    /**
     * Has no WHERE clause, so every settings row is removed.
     */
    @Query("DELETE FROM settings")
    fun delete()
}
