/*
 * Converts between epoch milliseconds and zoned date-times in the system zone, and formats
 * durations for a countdown display.
 */
package com.belvaro.compose.util

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * A null receiver yields null.
 */
fun Long?.toZonedDateTime(): ZonedDateTime? {
	return if (this != null) {
		// Uses the system zone's rules, so the offset matches the given instant even across a
		// daylight saving change.
		ZonedDateTime.ofInstant(
			Instant.ofEpochMilli(this),
			ZoneId.systemDefault()
		)
	} else {
		null
	}
}

/**
 * With only a date given, the time defaults to 23:59:59.0, giving the last whole second of that
 * day. The system zone is used when zoneId is null.
 */
fun generateInstant(
	year: Int,
	month: Int,
	day: Int,
	hour: Int = 23,
	min: Int = 59,
	sec: Int = 59,
	nano: Int = 0,
	zoneId: ZoneId? = null
): Long {
	return ZonedDateTime.of(
		year,
		month,
		day,
		hour,
		min,
		sec,
		nano,
		zoneId ?: ZoneId.systemDefault()
	)
		.toInstant()
		.toEpochMilli()
}

/**
 * Zero-valued units are omitted. For example, 3,723,000 ms gives 3723 s, 62 min and 1 h, which
 * prints as "1 h 2 m 3 s".
 */
fun formatMillisForCountdown(millis: Long): String {
	val seconds = millis / 1000
	val minutes = seconds / 60
	val hours = minutes / 60
	val days = hours / 24
	val remHours = hours % 24
	val remMinutes = minutes % 60
	val remSeconds = seconds % 60
	val stringBuilder = StringBuilder()
	if (days > 0) stringBuilder.append("$days d ")
	if (remHours > 0) stringBuilder.append("$remHours h ")
	if (remMinutes > 0) stringBuilder.append("$remMinutes m ")
	// Seconds are forced for durations under one second, so 500 ms prints "0 s". 60,000 ms prints
	// just "1 m".
	if (remSeconds > 0 || millis < 1000) stringBuilder.append("$remSeconds s")
	return stringBuilder.toString().trim()
}
