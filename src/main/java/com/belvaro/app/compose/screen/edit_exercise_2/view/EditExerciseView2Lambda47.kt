/*
 * Holds three MutableState holders, a FocusManager and both view models. Each no-argument call
 * forwards all six in constructor order to `editExerciseView2$lambda$47` and returns that result;
 * the object keeps no state of its own between calls.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda47(val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val manager: FocusManager, val exerciseModel: EditExerciseViewModel2, val incrementsModel: IncrementsViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$47`(state, secondState, thirdState, manager, exerciseModel, incrementsModel)
    }
}
