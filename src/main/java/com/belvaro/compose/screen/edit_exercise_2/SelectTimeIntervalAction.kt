/*
 * Dropdown item handler that maps a chosen index to a progress chart interval, then closes the
 * menu by clearing the shared visibility state.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.runtime.MutableState
import com.belvaro.compose.screen.progress.util.ProgressChartInterval

internal class SelectTimeIntervalAction(
    private val selectedTimeInterval: MutableState<ProgressChartInterval>,
    private val dropdownMenuShown: MutableState<Boolean>
) : (Int) -> Unit {

    override fun invoke(itemIndex: Int) {
        // Index 0 gives one month and 1 gives three months. Any other index, such as 2, 5 or -1,
        // falls through to ALL_TIME.
        when (itemIndex) {
            0 -> {
                selectedTimeInterval.value = ProgressChartInterval.ONE_MONTH
            }

            1 -> {
                selectedTimeInterval.value = ProgressChartInterval.THREE_MONTHS
            }

            else -> {
                selectedTimeInterval.value = ProgressChartInterval.ALL_TIME
            }
        }

        dropdownMenuShown.value = false
    }

}
