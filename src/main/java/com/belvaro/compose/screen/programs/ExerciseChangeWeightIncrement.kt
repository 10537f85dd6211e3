package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Raises the entered weight by one step, 2.5 for kilograms and 5.0 for other units, then resyncs
 * the text, so 100.0 in another unit gives 105.0 and "105.0".
 */
private class ExerciseChangeWeightIncrement(
    private val weightUnit: Weight.Unit,
    private val enteredValue: MutableState<Double>,
    private val enteredString: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val increment = when (weightUnit) {
            Weight.Unit.KILOGRAMS -> 2.5
            else -> 5.0
        }
        enteredValue.value = enteredValue.value + increment
        enteredString.value = enteredValue.value.toString()
    }
}
