/*
 * Writes each reported weight straight into shared Compose state, leaving any text state
 * untouched.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class ExerciseChangeWeightValueListener(
    private val enteredValue: MutableState<Double>
) : (Double) -> Unit {

    override fun invoke(value: Double) {
        enteredValue.value = value
    }
}
