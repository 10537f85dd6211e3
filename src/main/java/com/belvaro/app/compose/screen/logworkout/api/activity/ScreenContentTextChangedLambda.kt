/*
 * Binds a shared ref and the activity to the screen content's text-change handler, so each call
 * takes only the new field value.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// Forwards a text field change to the screen content.
class ScreenContentTextChangedLambda(
    val objectRef: Ref.ObjectRef<*>,
    val logWorkoutActivity: LogWorkoutActivity
) : Function1<TextFieldValue, Any?> {

    /**
     * The value goes last in the argument list.
     */
    override fun invoke(value: TextFieldValue): Any? {
        return LogWorkoutActivityOnCreateScreenContent.onTextChanged(objectRef, logWorkoutActivity, value)
    }
}
