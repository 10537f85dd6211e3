/*
 * Wraps one captured Boolean as a no-argument function that passes it to editExerciseLambda33.
 */
package com.belvaro.app.compose.ui3.text_field

class SL_TextField_EditExerciseKtExternalSyntheticLambda33(val `value`: Boolean) : Function0<Any?> {
    override fun invoke(): Any? = editExerciseLambda33(value)
}
