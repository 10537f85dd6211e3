package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Room schema of the workout_definitions table as WorkoutDefinitionDao_Impl writes and reads it.
 * The DAO maps each row to a [WorkoutDefinition]; the id list and exercises are stored as JSON
 * text.
 */
@Entity(tableName = SLDatabaseConfig.TABLE_WORKOUT_DEFINITIONS)
internal data class WorkoutDefinitionData(
    @PrimaryKey val id: String,
    val name: String,
    val nickname: String?,
    val exerciseIds: List<String>,
    val exercises: List<Exercise>?,
    val isDirty: Boolean,
)
