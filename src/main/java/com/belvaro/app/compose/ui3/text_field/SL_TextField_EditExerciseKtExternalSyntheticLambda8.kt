/*
 * Captures one MutableState and hands it to editExerciseLambda8 each time it is invoked.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SL_TextField_EditExerciseKtExternalSyntheticLambda8(val it: MutableState<*>) : Function0<Any?> {
    override fun invoke(): Any? = editExerciseLambda8(it)
}
