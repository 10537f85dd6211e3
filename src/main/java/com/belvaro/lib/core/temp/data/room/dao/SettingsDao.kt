/*
 * Internal Room DAO for the settings table. get reads the row with id 0, observe streams the
 * table, and writes replace on conflict.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.settings.Settings
import kotlinx.coroutines.flow.Flow

@Dao
internal interface SettingsDao {
    /**
     * Returns null when no row with id 0 exists.
     */
    @Query("SELECT * FROM settings WHERE id IS 0")
    suspend fun get(): Settings?

    @Query("SELECT * FROM settings")
    fun observe(): Flow<Settings?>

    /**
     * The parameter is nullable, so callers may pass null here.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(settings: Settings?)

    /**
     * Removes every settings row, after which get returns null.
     */
    @Query("DELETE FROM settings")
    suspend fun delete()
}
