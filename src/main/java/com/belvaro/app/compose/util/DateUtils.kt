package com.belvaro.app.compose.util

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

fun formatMillisForCountdown(millis: Long): String {
    val seconds = millis / 1_000
    val minutes = seconds / 60
    val hours = minutes / 60
    val days = hours / 24

    val remainingHours = hours % 24
    val remainingMinutes = minutes % 60
    val remainingSeconds = seconds % 60

    return StringBuilder().apply {
        // Zero units are left out, e.g. 3,661,000 ms gives "1 h 1 m 1 s".
        if (days > 0) append("$days d ")
        if (remainingHours > 0) append("$remainingHours h ")
        if (remainingMinutes > 0) append("$remainingMinutes m ")
        // Seconds are always shown under one second, so zero gives "0 s" rather than an empty
        // string.
        if (remainingSeconds > 0 || millis < 1_000) append("$remainingSeconds s")
    }.toString().trim()
}

fun generateInstant(
    year: Int, month: Int, day: Int,
    hour: Int = 23, min: Int = 59, sec: Int = 59, nano: Int = 0, zoneId: ZoneId? = null
): Long {
    // Without a zone, the system zone's rules are used, so dates on the other side of a DST
    // change get their own offset.
    val zoneOffset = zoneId ?: ZoneId.systemDefault()
    return ZonedDateTime.of(year, month, day, hour, min, sec, nano, zoneOffset)
        .toInstant().toEpochMilli()
}

/**
 * Converts with the system zone's offset at that instant; null stays null.
 */
fun Long?.toZonedDateTime(): ZonedDateTime? {
    return if (this != null)
        ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(this),
            ZoneId.systemDefault()
        )
    else null
}
