/*
 * Room DAO for the exercises table. It offers one-shot reads, a Flow that re-queries when the
 * table changes, REPLACE upserts, deletes, and a query for rows flagged dirty.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.flow.Flow

@Dao
interface ExerciseDao {
    @Query("SELECT * FROM exercises")
    suspend fun getAll(): List<Exercise>

    @Query("SELECT * FROM exercises")
    fun observe(): Flow<List<Exercise>>

    /**
     * IS works like = but also treats NULL as equal to NULL. It returns the matching row, or null
     * when none matches. The list form below expands ids into IN (...), so unknown ids just yield
     * fewer rows.
     */
    @Query("SELECT * FROM exercises WHERE id IS :id")
    suspend fun get(id: String): Exercise?

    @Query("SELECT * FROM exercises WHERE id IN (:ids)")
    suspend fun get(ids: List<String>): List<Exercise>

    /**
     * REPLACE deletes any row that clashes on a unique key and then inserts the new one, so a
     * stored exercise is overwritten whole, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(exercises: List<Exercise>)

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = Exercise::class)
    suspend fun insertOrUpdate(exercise: Exercise)

    @Delete(entity = Exercise::class)
    suspend fun delete(exercises: List<Exercise>)

    @Delete(entity = Exercise::class)
    suspend fun delete(exercise: Exercise)

    @Query("DELETE FROM exercises")
    suspend fun deleteAll()

    /**
     * IS 1 leaves out rows whose isDirty is 0 or NULL.
     */
    @Query("SELECT * FROM exercises WHERE isDirty IS 1")
    suspend fun getDirty(): List<Exercise>
}
