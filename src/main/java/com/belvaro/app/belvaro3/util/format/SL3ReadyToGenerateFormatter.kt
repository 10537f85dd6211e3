/*
 * Chooses SHORT day labels for up to four selected days and LETTER for more, and prints weights
 * with at most one decimal.
 */
package com.belvaro.app.belvaro3.util.format

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import java.text.DecimalFormat
import kotlin.math.abs

fun determineWorkoutDaySummaryFormat(days: Set<SL3WorkoutDay>): SL3WorkoutDaySummaryFormat {
    return if (days.size <= 4) SL3WorkoutDaySummaryFormat.SHORT else SL3WorkoutDaySummaryFormat.LETTER
}

fun formatWeightValue(value: Double): String {
    // Near-whole values print as plain integers, e.g. 80.00001 gives 80; others go through
    // DecimalFormat, e.g. 62.5 gives 62.5 in the default locale's format.
    return if (abs(value - value.toInt()) < 1e-4) {
        value.toInt().toString()
    } else {
        DecimalFormat("0.#").format(value)
    }
}

/**
 * Same as formatWeightValue(value), for a value at hand.
 */
@JvmName("formatWeightValueOf")
fun Double.formatWeightValue(): String = formatWeightValue(this)
