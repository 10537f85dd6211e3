/*
 * Lets a one-argument callback reach invokeLambda67 with the view model and the value unboxed as
 * an Int.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2

class `EditExerciseView2Kt$$ExternalSyntheticLambda67`(
    @JvmField val viewModel: EditExerciseViewModel2
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // A null argument throws here before invokeLambda67 runs.
        return invokeLambda67(viewModel, value as Int)
    }
}
