/*
 * Stores each weight value it receives directly in enteredValue, without rounding or checks.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

private class ExerciseChangeWeightValueChanged(
    private val enteredValue: MutableState<Double>,
) : (Double) -> Unit {
    override fun invoke(value: Double) {
        enteredValue.value = value
    }
}
