/*
 * Room DAO for the programDefinitions table. It offers read all, observe as a Flow, read by id,
 * REPLACE upserts, deletes of given rows or all rows, and a list of dirty rows. Unlike the
 * exercise and workout definition DAOs, it has no lookup by a list of ids.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import kotlinx.coroutines.flow.Flow

@Dao
interface ProgramDefinitionDao {
    @Query("SELECT * FROM programDefinitions")
    suspend fun getAll(): List<ProgramDefinition>

    @Query("SELECT * FROM programDefinitions")
    fun observe(): Flow<List<ProgramDefinition>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM programDefinitions WHERE id IS :id")
    suspend fun get(id: String): ProgramDefinition?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(programDefinitions: List<ProgramDefinition>)

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ProgramDefinition::class)
    suspend fun insertOrUpdate(programDefinition: ProgramDefinition)

    @Delete(entity = ProgramDefinition::class)
    suspend fun delete(programDefinitions: List<ProgramDefinition>)

    @Delete(entity = ProgramDefinition::class)
    suspend fun delete(programDefinition: ProgramDefinition)

    /**
     * Deletes every row in one statement. Collectors of observe() then receive an empty list.
     */
    @Query("DELETE FROM programDefinitions")
    suspend fun deleteAll()

    /**
     * Only rows with isDirty equal to 1 are returned. Rows where it is 0 or NULL are left out.
     */
    @Query("SELECT * FROM programDefinitions WHERE isDirty IS 1")
    suspend fun getDirty(): List<ProgramDefinition>
}
