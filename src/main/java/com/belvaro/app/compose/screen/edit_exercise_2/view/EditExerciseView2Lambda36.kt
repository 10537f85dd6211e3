/*
 * Binds both view models and one MutableState. Each no-argument call hands them, in that order, to
 * `editExerciseView2$lambda$36` and returns its result, without reading or writing the state here.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

class EditExerciseView2Lambda36(val exerciseModel: EditExerciseViewModel2, val incrementsModel: IncrementsViewModel, val state: MutableState<*>) : () -> Any? {
    override fun invoke(): Any? {
        return `editExerciseView2$lambda$36`(exerciseModel, incrementsModel, state)
    }
}
