/*
 * Captures only the view model; each call to invoke runs invokeLambda55 on it and returns that
 * result.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class `EditExerciseView2Kt$$ExternalSyntheticLambda55`(
    @JvmField val viewModel: EditExerciseViewModel2
) : () -> Any? {

    override fun invoke(): Any? {
        return invokeLambda55(viewModel)
    }
}
