/*
 * Casts two untyped arguments to a Composer and an Int, then forwards them after the stored text,
 * onClick and flags to `editExerciseView2$lambda$33`.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.Composer

class EditExerciseView2Lambda33(val text: String, val onClick: () -> Any?, val flags: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Casting null or a non-Int here throws before anything is forwarded.
        val changed = p2 as Int
        return `editExerciseView2$lambda$33`(text, onClick, flags, composer, changed)
    }
}
