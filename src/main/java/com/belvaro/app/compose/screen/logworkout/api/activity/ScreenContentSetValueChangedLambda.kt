/*
 * Binds a shared ref, the activity, one exercise set and two states to the screen content's
 * set-value handler, so each edit needs only the new field value.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

// Forwards a changed value of the captured exercise set to the screen content.
class ScreenContentSetValueChangedLambda(
    val objectRef: Ref.ObjectRef<*>,
    val logWorkoutActivity: LogWorkoutActivity,
    val set: Exercise.Set,
    val mutableState: MutableState<*>,
    val mutableState2: MutableState<*>
) : Function1<TextFieldValue, Any?> {

    /**
     * The new TextFieldValue is appended last, after all the captured values.
     */
    override fun invoke(value: TextFieldValue): Any? {
        return LogWorkoutActivityOnCreateScreenContent.onSetValueChanged(objectRef, logWorkoutActivity, set, mutableState, mutableState2, value)
    }
}
