/*
 * Holds one callback and, when invoked, passes it to editExerciseLambda4 as its function argument.
 */
package com.belvaro.app.compose.ui3.text_field

class SL_TextField_EditExerciseKtExternalSyntheticLambda4(val function: () -> Unit) : Function0<Any?> {
    override fun invoke(): Any? = editExerciseLambda4(function = function)
}
