/*
 * Captures a text field's modifier, label, value, flags, callbacks and two Int values. It then
 * acts as a two-argument function that forwards all of them, plus the Composer and an Int, to
 * editExerciseLambda5.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class SL_TextField_EditExerciseKtExternalSyntheticLambda5(val modifier: Modifier, val elText: String, val value: String, val elNumberOnly: Boolean, val elIsReadOnly: Boolean, val elOnTouch: () -> Unit, val onValueChange: (String) -> Unit, val `$dirty`: Int, val `$changed`: Int) : Function2<Any?, Any?, Any?> {
    /**
     * p1 may be null because it is cast to Composer?, but p2 must be a non-null Int or the cast
     * throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = editExerciseLambda5(modifier, elText, value, elNumberOnly, elIsReadOnly, elOnTouch, onValueChange, `$dirty`, `$changed`, p1 as Composer?, p2 as Int)
}
