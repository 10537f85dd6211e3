/*
 * Room DAO for the exerciseWeightOverrides table, whose single-row and multi-row lookups go by
 * exerciseId rather than by an id column. Reads come either as one-shot suspend calls or as a Flow
 * that re-queries when the table changes. Writes replace on conflict, and deletes remove the given
 * rows or the whole table.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import kotlinx.coroutines.flow.Flow

@Dao
interface ExerciseWeightOverrideDao {
    @Query("SELECT * FROM exerciseWeightOverrides")
    suspend fun getAll(): List<ExerciseWeightOverride>

    @Query("SELECT * FROM exerciseWeightOverrides")
    fun observe(): Flow<List<ExerciseWeightOverride>>

    /**
     * Returns null when no override is stored for this exercise.
     */
    @Query("SELECT * FROM exerciseWeightOverrides WHERE exerciseId IS :exerciseId")
    suspend fun get(exerciseId: String): ExerciseWeightOverride?

    @Query("SELECT * FROM exerciseWeightOverrides WHERE exerciseId IN (:exerciseIds)")
    suspend fun get(exerciseIds: List<String>): List<ExerciseWeightOverride>

    /**
     * The whole batch goes through one call. If two entries clash on the same key, the later one
     * replaces the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(exerciseWeightOverrides: List<ExerciseWeightOverride>)

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = ExerciseWeightOverride::class)
    suspend fun insertOrUpdate(exerciseWeightOverride: ExerciseWeightOverride)

    @Delete(entity = ExerciseWeightOverride::class)
    suspend fun delete(exerciseWeightOverrides: List<ExerciseWeightOverride>)

    @Delete(entity = ExerciseWeightOverride::class)
    suspend fun delete(exerciseWeightOverride: ExerciseWeightOverride)

    @Query("DELETE FROM exerciseWeightOverrides")
    suspend fun deleteAll()
}
