/*
 * Formats epoch milliseconds as a US-locale weekday, day, month and year string; null gives an
 * empty string.
 */
package com.belvaro.lib.core.temp.util.date

import java.text.SimpleDateFormat
import java.util.Locale

fun formatMillisTimeToDateString(millisTime: Long?): String =
    millisTime?.let {
        SimpleDateFormat(
            "EEE, d MMM yyyy", Locale.US
        ).format(it)
    } ?: ""
