/*
 * Formats epoch milliseconds as a US-English weekday, day, month and year string in the default
 * time zone. Null gives an empty string.
 */
package com.belvaro.lib.core.util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatMillisTimeToDateString(millisTime: Long?): String {
    if (millisTime == null) return ""

    val date = Date(millisTime)
    val simpleDateFormat = SimpleDateFormat("EEE, d MMM yyyy", Locale.US)
    return simpleDateFormat.format(date)
}
