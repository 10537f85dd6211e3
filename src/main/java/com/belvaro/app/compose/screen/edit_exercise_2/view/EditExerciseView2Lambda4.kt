/*
 * Accepts one argument, casts it to Boolean and forwards it last to `editExerciseView2$lambda$4`.
 * Ahead of it go three MutableState holders, a FocusManager, both view models and a label string.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda4(val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val manager: FocusManager, val exerciseModel: EditExerciseViewModel2, val incrementsModel: IncrementsViewModel, val label: String) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A null or non-Boolean argument makes this cast throw before the call.
        val it = p1 as Boolean
        return `editExerciseView2$lambda$4`(state, secondState, thirdState, manager, exerciseModel, incrementsModel, label, it)
    }
}
