/*
 * Renders success and fail second lists as minute strings separated by a slash.
 */
package com.belvaro.feat2.timers.internal.util

import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString

fun formatSuccessAndFailSecondsMinutes(success: List<Int>?, fail: List<Int>?) =
    "${formatTimerSecondsToMinutes(success)} / ${formatTimerSecondsToMinutes(fail)}"

/**
 * A null or empty list prints as "-", so two nulls give "- / -".
 */
fun formatTimerSecondsToMinutes(seconds: List<Int>?) =
    seconds.orEmpty()
        .map(Int::secondsToMinutesString)
        .joinToString(", ")
        .ifEmpty { "-" }
