/*
 * Loads the whole workouts table as LegacyWorkout objects, which
 * LegacyDataRepository.getLegacyWorkouts returns to its callers.
 */
package com.belvaro.library.legacy.internal.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.belvaro.library.legacy.internal.local.model.workout.LegacyWorkout

@Dao
internal interface LegacyWorkoutDao {

    @Query("SELECT * FROM workouts")
    fun getAll(): List<LegacyWorkout>

}
