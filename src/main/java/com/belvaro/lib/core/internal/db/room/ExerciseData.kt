package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Room schema of the exercises table, column for column as ExerciseDao_Impl writes and reads it.
 * The DAO maps each row to an [Exercise]; enums, sets and weights are stored as JSON text and the
 * timers as comma-separated text (see SLDatabaseTypeConverters).
 */
@Entity(tableName = SLDatabaseConfig.TABLE_EXERCISES)
internal data class ExerciseData(
    @PrimaryKey val id: String,
    val name: String?,
    val shortName: String?,
    val weightType: Exercise.WeightType?,
    val goalType: Exercise.GoalType?,
    val warmupType: Exercise.WarmupType?,
    val muscleType: Exercise.MuscleType?,
    val movementType: Exercise.MovementType?,
    val category: Exercise.Category?,
    val sets: List<Exercise.Set>?,
    val warmupSets: List<Exercise.Set>?,
    val increments: Weight?,
    val incrementFrequency: Int,
    val deloadPercentage: Int,
    val deloadFrequency: Int?,
    val youtubeUrl: String?,
    val usesMadcow: Boolean,
    val rampSetIncrement: Double?,
    val onRamp: Int?,
    val backOffPercentage: Int?,
    val madcowBackOffPercentage: Int?,
    val successTimer: List<Int>?,
    val failTimer: List<Int>?,
    val isDirty: Boolean,
    val isUserDefined: Boolean,
)
