/*
 * Records which button and exercise were tapped in state and ref, then writes Unit into state1 and
 * state2 so composables reading those states are notified.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlin.jvm.internal.Ref

class WeightDialogOpenAction(
    private val state: MutableState<Any?>,
    private val ref: Ref.ObjectRef<Any?>,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>
) : (Exercise, Int) -> Any {
    override fun invoke(exercise: Exercise, buttonIndex: Int): Any {
        state.value = buttonIndex
        // ref.element is not observable state, so only the writes to the MutableState fields can
        // cause recomposition.
        ref.element = exercise
        state1.value = Unit
        state2.value = Unit
        return Unit
    }
}
