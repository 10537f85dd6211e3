/*
 * Reads and writes rows of the exercise table. Inserts replace any row with a conflicting key.
 * Reads go by one id, by a set of ids, by the isDirty flag or over the whole table. observe
 * returns a Flow that emits the full table again whenever it changes.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.flow.Flow

@Dao
internal interface ExerciseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(exercise: Exercise)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(exercises: List<Exercise>)

    @Query("SELECT * FROM exercise WHERE id = :id")
    fun get(id: String): Exercise?

    @Query("SELECT * FROM exercise WHERE isDirty = 1")
    fun getDirty(): List<Exercise>

    @Query("SELECT * FROM exercise")
    fun getAll(): List<Exercise>

    /**
     * An empty list matches no rows. Ids with no stored exercise are left out, so the result can
     * be shorter than ids, and its order does not follow ids.
     */
    @Query("SELECT * FROM exercise WHERE id IN (:ids)")
    fun get(ids: List<String>): List<Exercise>

    @Query("SELECT * FROM exercise")
    fun observe(): Flow<List<Exercise>>

    @Delete
    fun delete(exercise: Exercise)


    @Delete
    fun delete(exercises: List<Exercise>)

    @Query("DELETE FROM exercise")
    fun deleteAll()
}
