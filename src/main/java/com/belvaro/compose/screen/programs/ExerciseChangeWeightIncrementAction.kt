/*
 * Raises the shared weight by one unit-dependent step per call and mirrors the new number into the
 * shared text state.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

import com.belvaro.lib.core.temp.data.model.base.Weight

internal class ExerciseChangeWeightIncrementAction(
    private val weightUnit: Weight.Unit,
    private val enteredValue: MutableState<Double>,
    private val enteredString: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        val value = enteredValue.value
        // Kilograms step by 2.5; every other unit steps by 5.0.
        val weightIncrement = when (weightUnit) {
            Weight.Unit.KILOGRAMS -> 2.5
            else -> 5.0
        }
        // For example, 100.0 in a non-kilogram unit becomes 105.0.
        enteredValue.value = value + weightIncrement
        // Keeps the text state in line with the number.
        enteredString.value = enteredValue.value.toString()
    }
}
