package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings

/**
 * Room schema of the single-row settings table as SettingsDao_Impl writes and reads it. The DAO
 * maps the row to [Settings]; units, weekdays and weight settings are stored as JSON text and the
 * timers as comma-separated text.
 */
@Entity(tableName = SLDatabaseConfig.TABLE_SETTINGS)
internal data class SettingsData(
    @PrimaryKey val _id: Int,
    val weightUnit: Weight.Unit?,
    val bodyweightUnit: Weight.Unit?,
    val workoutProgram: String?,
    val scheduledDaysPerWeek: Int?,
    val scheduledRestDays: Int?,
    val workoutDays: List<WeekdayType>?,
    val weightSettings: Map<Weight.Unit, WeightSettings>?,
    val successTimer: List<Int>?,
    val failTimer: List<Int>?,
    val usesIndividualTimers: Boolean,
    val isDirty: Boolean,
)
