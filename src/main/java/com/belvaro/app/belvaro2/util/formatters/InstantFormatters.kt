/*
 * Turns epoch-millisecond values into Instants and renders Instants as date labels in a chosen
 * time zone. Each formatter first resolves the instant to a zoned date. It then takes full month
 * and weekday names from the locale, but always appends an English ordinal suffix to the day
 * through the private toOrdinal helper. The zone defaults to the device zone, so the same instant
 * can show a different day, month or year on devices in other zones.
 */
package com.belvaro.app.belvaro2.util.formatters

import java.time.Instant
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale

/**
 * Always uses the device zone; unlike the formatters below, the zone cannot be passed in.
 */
fun Instant.getYear(): Int {
    return this.atZone(ZoneId.systemDefault()).year
}

fun Long?.toInstant(): Instant? {
    // A null millisecond value yields null rather than the epoch.
    val instant = this ?: return null

    return Instant.ofEpochMilli(instant)
}

fun Instant.toLocalizedDayMonthDateYear(
    zoneId: ZoneId = ZoneId.systemDefault(),
    locale: Locale = Locale.ENGLISH,
): String {
    val zonedDateTime = this.atZone(zoneId)
    val dayOfWeek = zonedDateTime.dayOfWeek.getDisplayName(TextStyle.FULL, locale)
    val month = zonedDateTime.month.getDisplayName(TextStyle.FULL, locale)
    val day = zonedDateTime.dayOfMonth
    val year = zonedDateTime.year

    return "$dayOfWeek $month ${day.toOrdinal()}, $year"
}

fun Instant.toLocalizedMonthDateYear(
    zoneId: ZoneId = ZoneId.systemDefault(),
    locale: Locale = Locale.ENGLISH,
): String {
    val zonedDateTime = this.atZone(zoneId)
    val month = zonedDateTime.month.getDisplayName(TextStyle.FULL, locale)
    val day = zonedDateTime.dayOfMonth
    val year = zonedDateTime.year

    return "$month ${day.toOrdinal()}, $year"
}

fun Instant.toLocalizedMonthYear(
    zoneId: ZoneId = ZoneId.systemDefault(),
    locale: Locale = Locale.ENGLISH,
): String {
    val zonedDateTime = this.atZone(zoneId)
    val month = zonedDateTime.month.getDisplayName(TextStyle.FULL, locale)
    val year = zonedDateTime.year

    return "$month, $year"
}

fun Instant.toNewProgramName(
    zoneId: ZoneId = ZoneId.systemDefault(),
    locale: Locale = Locale.ENGLISH,
): String {
    val zonedDateTime = this.atZone(zoneId)
    val month = zonedDateTime.month.getDisplayName(TextStyle.FULL, locale)
    val day = zonedDateTime.dayOfMonth
    val year = zonedDateTime.year

    return "Program $month ${day.toOrdinal()}, $year"
}

/**
 * The 11 to 13 check must come before the last-digit checks, or 11, 12 and 13 would get "st", "nd"
 * and "rd"; for example 12 gives "12th" while 22 gives "22nd".
 */
private fun Int.toOrdinal(): String {
    return when {
        this in 11..13 -> "${this}th"
        this % 10 == 1 -> "${this}st"
        this % 10 == 2 -> "${this}nd"
        this % 10 == 3 -> "${this}rd"
        else -> "${this}th"
    }
}
