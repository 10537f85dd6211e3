/*
 * Reads every stored row of the additionalExercise table as LegacyAdditionalExercise objects, with
 * no filtering or ordering.
 */
package com.belvaro.library.legacy.internal.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.belvaro.library.legacy.internal.local.model.additional_exercise.LegacyAdditionalExercise

@Dao
internal interface LegacyAdditionalExerciseDao {

    @Query("SELECT * FROM additionalExercise")
    fun getAll(): List<LegacyAdditionalExercise>

}
