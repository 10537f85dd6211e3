package com.belvaro.app.belvaro3.util.format

/**
 * How a set of workout days is written out: SHORT uses the short day names (Mon, Wed), LETTER
 * the single letters (M, W).
 */
enum class SL3WorkoutDaySummaryFormat {
    SHORT,
    LETTER,
}
