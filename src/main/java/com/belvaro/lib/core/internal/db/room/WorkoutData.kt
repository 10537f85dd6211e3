package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Room schema of the workouts table as WorkoutDao_Impl writes and reads it. The DAO maps each row
 * to a [Workout]; the definition, bodyweight and exercises are stored as JSON text.
 */
@Entity(tableName = SLDatabaseConfig.TABLE_WORKOUTS)
internal data class WorkoutData(
    @PrimaryKey val id: String,
    val start: Long?,
    val finish: Long?,
    val definition: WorkoutDefinition?,
    val note: String?,
    val bodyweight: Weight?,
    val sourceProgram: String?,
    val kilocalories: Int?,
    val exercises: List<Exercise>?,
    val isDirty: Boolean,
)
