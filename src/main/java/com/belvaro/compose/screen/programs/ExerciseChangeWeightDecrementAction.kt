/*
 * Lowers the shared weight by one unit-dependent step per call and mirrors the new number into the
 * shared text state.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

import com.belvaro.lib.core.temp.data.model.base.Weight

internal class ExerciseChangeWeightDecrementAction(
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
        // There is no lower bound, so 2.0 kg becomes -0.5.
        enteredValue.value = value - weightIncrement
        // Text is rebuilt from the Double, so 20.0 kg shows "17.5" afterwards.
        enteredString.value = enteredValue.value.toString()
    }
}
