package com.belvaro.lib.core.temp.data.model.settings

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.belvaro.lib.core.temp.data.model.base.Weight
import kotlinx.parcelize.Parcelize

// The user settings and preferences
@Parcelize
@JsonClass(generateAdapter = true)
data class Settings(
    var _id: Int = 0,
    var weightUnit: Weight.Unit? = null,
    var bodyweightUnit: Weight.Unit? = null,
    var workoutProgram: String? = null,
    var scheduledDaysPerWeek: Int? = 3,
    var scheduledRestDays: Int? = null,
    var workoutDays: List<WeekdayType>? = null,
    var weightSettings: Map<Weight.Unit, WeightSettings>? = null, // weight settings per unit
    var successTimer: List<Int>? = listOf(180), // the durations for success timers
    var failTimer: List<Int>? = listOf(300), // the durations for fail timers
    var usesIndividualTimers: Boolean = false, // whether individual timers are used
    var isDirty: Boolean = false
) : Parcelable
