/*
 * Captures one MutableState and hands it to editExerciseLambda7 each time it is invoked.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SL_TextField_EditExerciseKtExternalSyntheticLambda7(val it: MutableState<*>) : Function0<Any?> {
    override fun invoke(): Any? = editExerciseLambda7(it)
}
