/*
 * Room DAO for the workoutDefinitions table. It reads by one id or by a list of ids, offers a Flow
 * over all rows, and provides REPLACE upserts, deletes, and a dirty-row query.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutDefinitionDao {
    @Query("SELECT * FROM workoutDefinitions")
    suspend fun getAll(): List<WorkoutDefinition>

    @Query("SELECT * FROM workoutDefinitions")
    fun observe(): Flow<List<WorkoutDefinition>>

    /**
     * The single-id form returns null on a miss. The list form just below expands ids into IN
     * (...), so missing ids yield fewer rows and an empty list yields an empty result.
     */
    @Query("SELECT * FROM workoutDefinitions WHERE id IS :id")
    suspend fun get(id: String): WorkoutDefinition?

    @Query("SELECT * FROM workoutDefinitions WHERE id IN (:ids)")
    suspend fun get(ids: List<String>): List<WorkoutDefinition>

    /**
     * A clash on a unique key removes the stored row before the new one is inserted, so no field
     * of the old row survives.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(workoutDefinitions: List<WorkoutDefinition>)

    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = WorkoutDefinition::class)
    suspend fun insertOrUpdate(workoutDefinition: WorkoutDefinition)

    @Delete(entity = WorkoutDefinition::class)
    suspend fun delete(workoutDefinitions: List<WorkoutDefinition>)

    @Delete(entity = WorkoutDefinition::class)
    suspend fun delete(workoutDefinition: WorkoutDefinition)

    /**
     * Removes every workout definition at once. Collectors of observe() then receive an empty
     * list.
     */
    @Query("DELETE FROM workoutDefinitions")
    suspend fun deleteAll()

    /**
     * IS 1 keeps only rows flagged with isDirty equal to 1.
     */
    @Query("SELECT * FROM workoutDefinitions WHERE isDirty IS 1")
    suspend fun getDirty(): List<WorkoutDefinition>
}
