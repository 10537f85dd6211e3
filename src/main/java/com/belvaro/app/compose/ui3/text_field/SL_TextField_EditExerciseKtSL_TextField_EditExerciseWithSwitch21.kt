/*
 * Captures a Boolean, a MutableState and a Boolean callback. Each call forwards them, together
 * with its incoming Boolean, to SL_TextField_EditExerciseWithSwitch2.onCheckedChange.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SL_TextField_EditExerciseKtSL_TextField_EditExerciseWithSwitch21(val date: Boolean, val date_count: MutableState<*>, val date_count_color: (Boolean) -> Unit) : Function1<Any?, Any?> {
    /**
     * p1 must be a non-null Boolean, or the cast throws.
     */
    override fun invoke(p1: Any?): Any? = SL_TextField_EditExerciseKtSL_TextField_EditExerciseWithSwitch2.onCheckedChange(date, date_count, date_count_color, p1 as Boolean)
}
