/*
 * Defines the training-day choice and maps each day both to java.time's DayOfWeek and to the
 * settings model's WeekdayType. This lets onboarding selections be used in date calculations and
 * in settings values.
 */
package com.belvaro.app.belvaro3.activity.onboarding.uistate.enums

import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import java.time.DayOfWeek

/**
 * A weekday the user trains on. Declared Monday first, so lists built from entries follow the week
 * in that order.
 */
enum class SL3WorkoutDay {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
}

/**
 * The when has no else branch, so adding an enum entry stops compilation here until the new day is
 * mapped.
 */
fun SL3WorkoutDay.toDayOfWeek(): DayOfWeek = when (this) {
    SL3WorkoutDay.MONDAY -> DayOfWeek.MONDAY
    SL3WorkoutDay.TUESDAY -> DayOfWeek.TUESDAY
    SL3WorkoutDay.WEDNESDAY -> DayOfWeek.WEDNESDAY
    SL3WorkoutDay.THURSDAY -> DayOfWeek.THURSDAY
    SL3WorkoutDay.FRIDAY -> DayOfWeek.FRIDAY
    SL3WorkoutDay.SATURDAY -> DayOfWeek.SATURDAY
    SL3WorkoutDay.SUNDAY -> DayOfWeek.SUNDAY
}

/**
 * Maps each day one-to-one onto WeekdayType's three-letter constants; this when is also
 * exhaustive, so a new day must be mapped here too.
 */
fun SL3WorkoutDay.toWeekdayType(): WeekdayType = when (this) {
    SL3WorkoutDay.MONDAY -> WeekdayType.MON
    SL3WorkoutDay.TUESDAY -> WeekdayType.TUE
    SL3WorkoutDay.WEDNESDAY -> WeekdayType.WED
    SL3WorkoutDay.THURSDAY -> WeekdayType.THU
    SL3WorkoutDay.FRIDAY -> WeekdayType.FRI
    SL3WorkoutDay.SATURDAY -> WeekdayType.SAT
    SL3WorkoutDay.SUNDAY -> WeekdayType.SUN
}
