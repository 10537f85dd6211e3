/*
 * Persists ProgramDefinition rows in program_definition with the same pattern as the exercise
 * table: replace-on-conflict inserts, lookup by a single id, selection of rows flagged isDirty,
 * whole-table reads and a Flow that re-emits on change.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import kotlinx.coroutines.flow.Flow

@Dao
internal interface ProgramDefinitionDao {
    /**
     * REPLACE deletes a conflicting row before inserting the new one, so an existing definition
     * with the same key is overwritten as a whole, not merged field by field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(programDefinition: ProgramDefinition)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(programDefinitions: List<ProgramDefinition>)

    @Query("SELECT * FROM program_definition WHERE id = :id")
    fun get(id: String): ProgramDefinition?

    @Query("SELECT * FROM program_definition WHERE isDirty = 1")
    fun getDirty(): List<ProgramDefinition>

    @Query("SELECT * FROM program_definition")
    fun getAll(): List<ProgramDefinition>

    @Query("SELECT * FROM program_definition")
    fun observe(): Flow<List<ProgramDefinition>>

    /**
     * Matches rows by primary key. An entity with no stored row is ignored without error.
     */
    @Delete
    fun delete(programDefinition: ProgramDefinition)

    @Delete
    fun delete(programDefinitions: List<ProgramDefinition>)

    @Query("DELETE FROM program_definition")
    fun deleteAll()
}
