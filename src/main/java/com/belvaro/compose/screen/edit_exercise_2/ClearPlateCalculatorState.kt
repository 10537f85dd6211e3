/*
 * A no-argument function object that tries to emit null into the view model's plate calculator
 * flow and returns whether that emit succeeded.
 */
package com.belvaro.compose.screen.edit_exercise_2

private class ClearPlateCalculatorState(private val viewModel: EditExerciseViewModel2) : () -> Boolean {

    override fun invoke(): Boolean {
        return viewModel._plateCalculatorUiStateFlow.tryEmit(value = null)
    }
}
