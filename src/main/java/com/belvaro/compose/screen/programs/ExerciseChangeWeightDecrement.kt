package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Lowers the entered weight by one step, 2.5 for kilograms and 5.0 for any other unit, then
 * rewrites the text form, so 20.0 kg gives 17.5 and "17.5".
 */
private class ExerciseChangeWeightDecrement(
    private val weightUnit: Weight.Unit,
    private val enteredValue: MutableState<Double>,
    private val enteredString: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val decrement = when (weightUnit) {
            Weight.Unit.KILOGRAMS -> 2.5
            else -> 5.0
        }
        enteredValue.value = enteredValue.value - decrement
        enteredString.value = enteredValue.value.toString()
    }
}
