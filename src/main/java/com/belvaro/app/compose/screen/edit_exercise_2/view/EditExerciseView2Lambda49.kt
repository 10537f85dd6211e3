/*
 * Captures the exercise view model first, then four MutableState holders, a FocusManager and the
 * increments view model. A no-argument call passes all seven, in exactly that order, to
 * `editExerciseView2$lambda$49` and returns the result unchanged.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda49(val exerciseModel: EditExerciseViewModel2, val state: MutableState<*>, val secondState: MutableState<*>, val thirdState: MutableState<*>, val fourthState: MutableState<*>, val manager: FocusManager, val incrementsModel: IncrementsViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$49`(exerciseModel, state, secondState, thirdState, fourthState, manager, incrementsModel)
    }
}
