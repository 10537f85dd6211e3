package com.belvaro.app.compose.screen.progress.util

/**
 * The time window a progress chart shows. The declaration order is the order of the intervals,
 * from shortest to ALL_TIME.
 */
enum class ProgressChartInterval {

    /**
     * Reordering these constants changes their ordinals and the order values() returns them in.
     */
    ONE_MONTH,
    THREE_MONTHS,
    SIX_MONTHS,
    ONE_YEAR,
    TWO_YEARS,
    ALL_TIME
    ;


}
