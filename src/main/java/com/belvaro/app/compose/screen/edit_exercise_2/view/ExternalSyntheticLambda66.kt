/*
 * Forwards the view model and an incoming integer to invokeLambda66.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class `EditExerciseView2Kt$$ExternalSyntheticLambda66`(
    @JvmField val viewModel: EditExerciseViewModel2
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // A null or non-Int argument makes the cast throw.
        return invokeLambda66(viewModel, value as Int)
    }
}
