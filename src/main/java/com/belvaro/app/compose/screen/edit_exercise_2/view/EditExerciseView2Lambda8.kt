/*
 * One captured MutableState<Boolean>, forwarded to editExerciseView2Lambda8 on each no-argument
 * call, with its result returned.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

internal class EditExerciseView2Lambda8(
    private val `$isDeloadWeek$delegate`: MutableState<Boolean>,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda8(`$isDeloadWeek$delegate`)
}
