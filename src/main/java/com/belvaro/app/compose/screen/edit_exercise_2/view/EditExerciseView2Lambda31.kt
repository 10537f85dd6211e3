/*
 * Packs three MutableState holders, a FocusManager, both view models and an onDone callback into a
 * no-argument function object. Calling it hands all seven, in constructor order, to
 * `editExerciseView2$lambda$31` and returns that result unchanged.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda31(val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val manager: FocusManager, val exerciseModel: EditExerciseViewModel2, val incrementsModel: IncrementsViewModel, val onDone: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$31`(state, secondState, thirdState, manager, exerciseModel, incrementsModel, onDone)
    }
}
