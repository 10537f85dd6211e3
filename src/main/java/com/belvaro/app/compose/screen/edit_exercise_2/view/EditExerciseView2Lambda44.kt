/*
 * Packs three MutableState holders, a FocusManager, both view models and an onDone callback. Each
 * no-argument call forwards all seven, in constructor order, to `editExerciseView2$lambda$44`. The
 * callback is passed along, not invoked here.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda44(val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val manager: FocusManager, val exerciseModel: EditExerciseViewModel2, val incrementsModel: IncrementsViewModel, val onDone: () -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$44`(state, secondState, thirdState, manager, exerciseModel, incrementsModel, onDone)
    }
}
