/*
 * Captures two Int callbacks, an Int and a MutableState. Each call forwards them, with its
 * incoming argument, to editExerciseLambda9.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SL_TextField_EditExerciseKtExternalSyntheticLambda9(val function: (Int) -> Unit, val date: Int, val date_count: (Int) -> Unit, val date_count_color: MutableState<*>) : Function1<Any?, Any?> {
    /**
     * p1 must be a non-null Int, or the cast throws.
     */
    override fun invoke(p1: Any?): Any? = editExerciseLambda9(function = function, date = date, date_count = date_count, date_count_color = date_count_color, it = p1 as Int)
}
