/*
 * Copies each weight count it receives into enteredValue unchanged, with no range check.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

private class ExerciseChangeWeightCountChanged(
    private val enteredValue: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        enteredValue.value = count
    }
}
