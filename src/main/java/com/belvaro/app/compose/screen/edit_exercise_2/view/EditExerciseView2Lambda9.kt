/*
 * Carries one MutableState<Double> and forwards it to editExerciseView2Lambda9 on each call,
 * returning that result.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

internal class EditExerciseView2Lambda9(
    private val `$recordMax$delegate`: MutableState<Double>,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda9(`$recordMax$delegate`)
}
