/*
 * Stores per-exercise weight overrides in exercise_weight_override, where lookups go by exerciseId
 * rather than by an id column. Inserts replace conflicting rows. Reads return one override, a
 * subset by exerciseIds or the whole table, and observe re-emits the full table on every change to
 * it.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import kotlinx.coroutines.flow.Flow

@Dao
internal interface ExerciseWeightOverrideDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(exerciseWeightOverride: ExerciseWeightOverride)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(exerciseWeightOverrides: List<ExerciseWeightOverride>)

    /**
     * If several rows share this exerciseId, only the first one returned is used. If none match,
     * the result is null.
     */
    @Query("SELECT * FROM exercise_weight_override WHERE exerciseId = :exerciseId")
    fun get(exerciseId: String): ExerciseWeightOverride?

    @Query("SELECT * FROM exercise_weight_override")
    fun getAll(): List<ExerciseWeightOverride>

    /**
     * Rows come back in the order SQLite returns them, not the order of exerciseIds. Ids with no
     * override are skipped, and an empty list yields an empty result.
     */
    @Query("SELECT * FROM exercise_weight_override WHERE exerciseId IN (:exerciseIds)")
    fun get(exerciseIds: List<String>): List<ExerciseWeightOverride>

    @Query("SELECT * FROM exercise_weight_override")
    fun observe(): Flow<List<ExerciseWeightOverride>>

    @Delete
    fun delete(exerciseWeightOverride: ExerciseWeightOverride)

    @Delete
    fun delete(exerciseWeightOverrides: List<ExerciseWeightOverride>)

    @Query("DELETE FROM exercise_weight_override")
    fun deleteAll()
}
