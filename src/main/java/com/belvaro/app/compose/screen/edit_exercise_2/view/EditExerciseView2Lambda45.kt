/*
 * Carries three MutableState holders, a FocusManager and both view models. On a no-argument call
 * it hands all six, in constructor order, to `editExerciseView2$lambda$45` and returns that result
 * without inspecting any of them.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda45(val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val manager: FocusManager, val exerciseModel: EditExerciseViewModel2, val incrementsModel: IncrementsViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$45`(state, secondState, thirdState, manager, exerciseModel, incrementsModel)
    }
}
