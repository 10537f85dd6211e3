/*
 * Keeps one MutableState<String> and, on each call, hands it to the top-level
 * editExerciseView2Lambda7, returning that result.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

internal class EditExerciseView2Lambda7(
    private val `$name$delegate$0`: MutableState<String>,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda7(`$name$delegate$0`)
}
