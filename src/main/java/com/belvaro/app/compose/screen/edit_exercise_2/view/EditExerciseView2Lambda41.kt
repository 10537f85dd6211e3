/*
 * Stores three MutableState holders, a FocusManager and both view models, with no callback.
 * Calling it with no arguments passes all six in constructor order to
 * `editExerciseView2$lambda$41` and returns what that yields. Only references are kept, so the
 * forwarded function sees the live state holders.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda41(val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val manager: FocusManager, val exerciseModel: EditExerciseViewModel2, val incrementsModel: IncrementsViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$41`(state, secondState, thirdState, manager, exerciseModel, incrementsModel)
    }
}
