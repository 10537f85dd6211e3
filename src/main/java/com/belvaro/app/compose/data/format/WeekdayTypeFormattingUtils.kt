/*
 * Gives each weekday its short localized label from string resources; formatSchedule joins these
 * with " / " into a schedule label.
 */
package com.belvaro.app.compose.data.format

import android.content.Context
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType

/**
 * With no else branch, a new WeekdayType value fails to compile until it gets a label here.
 */
fun WeekdayType.toShortString(context: Context): String = when (this) {
    WeekdayType.MON -> context.getString(R.string.monday_short)
    WeekdayType.TUE -> context.getString(R.string.tuesday_short)
    WeekdayType.WED -> context.getString(R.string.wednesday_short)
    WeekdayType.THU -> context.getString(R.string.thursday_short)
    WeekdayType.FRI -> context.getString(R.string.friday_short)
    WeekdayType.SAT -> context.getString(R.string.saturday_short)
    WeekdayType.SUN -> context.getString(R.string.sunday_short)
}
