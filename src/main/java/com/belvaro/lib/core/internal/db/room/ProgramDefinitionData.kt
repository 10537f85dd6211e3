package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Room schema of the program_definitions table as ProgramDefinitionDao_Impl writes and reads it.
 * The DAO maps each row to a [ProgramDefinition]; the weekdays, workout ids and workouts are
 * stored as JSON text.
 */
@Entity(tableName = SLDatabaseConfig.TABLE_PROGRAM_DEFINITIONS)
internal data class ProgramDefinitionData(
    @PrimaryKey val id: String,
    val name: String,
    val scheduledDaysPerWeek: Int?,
    val scheduledRestDays: Int?,
    val workoutDays: List<WeekdayType>?,
    val workoutIds: List<String>,
    val workouts: List<WorkoutDefinition>?,
    val resetToFirstWorkout: Boolean?,
    val startDate: Long?,
    val isDirty: Boolean,
)
