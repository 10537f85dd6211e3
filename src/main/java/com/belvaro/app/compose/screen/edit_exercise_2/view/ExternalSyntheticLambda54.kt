/*
 * Wraps the view model in a no-argument function that calls invokeLambda54 with it and returns
 * that result.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class `EditExerciseView2Kt$$ExternalSyntheticLambda54`(
    @JvmField val viewModel: EditExerciseViewModel2
) : () -> Any? {

    override fun invoke(): Any? {
        return invokeLambda54(viewModel)
    }
}
