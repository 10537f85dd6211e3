/*
 * Returns all rows of the customExercise table as LegacyCustomExercise objects in one unfiltered,
 * unordered list.
 */
package com.belvaro.library.legacy.internal.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.belvaro.library.legacy.internal.local.model.custom_exercise.LegacyCustomExercise

@Dao
internal interface LegacyCustomExerciseDao {

    @Query("SELECT * FROM customExercise")
    fun getAll(): List<LegacyCustomExercise>

}
