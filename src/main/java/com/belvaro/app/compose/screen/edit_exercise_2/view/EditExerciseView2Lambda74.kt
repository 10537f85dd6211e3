/*
 * Same shape for editExerciseView2Lambda74: a single captured MutableState<Boolean> is forwarded
 * on every call.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

internal class EditExerciseView2Lambda74(
    private val `$showDeleteDialog`: MutableState<Boolean>,
) : Function0<Any?> {
  override fun invoke(): Any? = editExerciseView2Lambda74(`$showDeleteDialog`)
}
