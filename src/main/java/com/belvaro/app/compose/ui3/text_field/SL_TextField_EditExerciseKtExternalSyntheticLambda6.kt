/*
 * Captures an index and a MutableState, and forwards both to editExerciseLambda6 each time it is
 * invoked.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SL_TextField_EditExerciseKtExternalSyntheticLambda6(val index: Int, val it: MutableState<*>) : Function0<Any?> {
    override fun invoke(): Any? = editExerciseLambda6(index, it)
}
