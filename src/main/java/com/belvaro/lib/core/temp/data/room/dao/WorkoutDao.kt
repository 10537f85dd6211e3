/*
 * Room DAO for the workouts table. It has the shared set of reads, Flow observation, REPLACE
 * upserts, deletes, and a dirty-row query, and looks up single rows by id only.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutDao {
    @Query("SELECT * FROM workouts")
    suspend fun getAll(): List<Workout>

    @Query("SELECT * FROM workouts")
    fun observe(): Flow<List<Workout>>

    /**
     * Returns null when no workout has this id.
     */
    @Query("SELECT * FROM workouts WHERE id IS :id")
    suspend fun get(id: String): Workout?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(workouts: List<Workout>)

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = Workout::class)
    suspend fun insertOrUpdate(workout: Workout)

    /**
     * Rows are matched on the entity's primary key, so only the key value of each given workout
     * decides which row is deleted.
     */
    @Delete(entity = Workout::class)
    suspend fun delete(workouts: List<Workout>)

    @Delete(entity = Workout::class)
    suspend fun delete(workout: Workout)

    @Query("DELETE FROM workouts")
    suspend fun deleteAll()

    /**
     * Returns only rows whose isDirty is 1. Rows where it is NULL or 0 are left out.
     */
    @Query("SELECT * FROM workouts WHERE isDirty IS 1")
    suspend fun getDirty(): List<Workout>
}
