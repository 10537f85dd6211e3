/*
 * Declares the Room operations for the workout table: upserts of one or many workouts, lookup of
 * rows whose isDirty flag is 1, deletes of given rows or of the whole table, and reads as a list,
 * as one row by id or as a Flow.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.coroutines.flow.Flow

@Dao
internal interface WorkoutDao {
    @Transaction
    @Upsert
    fun insertOrUpdate(workout: Workout)

    @Transaction
    @Upsert
    fun insertOrUpdate(workouts: List<Workout>)

    /**
     * Only rows whose isDirty column equals 1 come back; the list is empty when there are none.
     */
    @Query("SELECT * FROM workout WHERE isDirty = 1")
    fun getDirty(): List<Workout>

    @Delete
    fun delete(workouts: List<Workout>)

    @Delete
    fun delete(workout: Workout)

    @Query("DELETE FROM workout")
    fun deleteAll()

    /**
     * The Flow emits the whole table as a list, and emits it again after changes to workout.
     */
    @Transaction
    @Query("SELECT * FROM workout")
    fun observe(): Flow<List<Workout>>

    @Transaction
    @Query("SELECT * FROM workout")
    fun getAll(): List<Workout>

    @Transaction
    @Query("SELECT * FROM workout WHERE id = :id")
    fun get(id: String): Workout?
}
