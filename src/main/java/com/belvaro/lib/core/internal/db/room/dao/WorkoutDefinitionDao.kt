/*
 * Declares the same set of Room operations for the workout_definition table as the workout DAO,
 * with two differences: its upserts are not marked @Transaction, and it adds a lookup of several
 * rows by a list of ids.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlinx.coroutines.flow.Flow

@Dao
internal interface WorkoutDefinitionDao {
    /**
     * Inserts the definition, or updates the stored row when the insert would clash on its key.
     */
    @Upsert
    fun insertOrUpdate(workoutDefinition: WorkoutDefinition)

    @Upsert
    fun insertOrUpdate(workoutDefinitions: List<WorkoutDefinition>)

    /**
     * Returns only rows with isDirty equal to 1, or an empty list when there are none.
     */
    @Query("SELECT * FROM workout_definition WHERE isDirty = 1")
    fun getDirty(): List<WorkoutDefinition>

    @Delete
    fun delete(workoutDefinitions: List<WorkoutDefinition>)

    @Delete
    fun delete(workoutDefinition: WorkoutDefinition)

    @Query("DELETE FROM workout_definition")
    fun deleteAll()

    @Transaction
    @Query("SELECT * FROM workout_definition")
    fun observe(): Flow<List<WorkoutDefinition>>

    @Transaction
    @Query("SELECT * FROM workout_definition")
    fun getAll(): List<WorkoutDefinition>

    /**
     * Returns null when no row has the given id; the list overload below matches each row at most
     * once, even if an id is repeated in the list.
     */
    @Transaction
    @Query("SELECT * FROM workout_definition WHERE id = :id")
    fun get(id: String): WorkoutDefinition?

    @Transaction
    @Query("SELECT * FROM workout_definition WHERE id in (:ids)")
    fun get(ids: List<String>): List<WorkoutDefinition>
}
