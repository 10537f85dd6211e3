/*
 * Wraps one MutableState<Boolean> as a no-argument callback that passes it to
 * editExerciseView2Lambda73.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

internal class EditExerciseView2Lambda73(
    private val `$showDeleteDialog`: MutableState<Boolean>,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda73(`$showDeleteDialog`)
}
