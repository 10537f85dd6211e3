/*
 * When the plate calculator turns visible, copies the workout status entry keyed by ref's object
 * into state; hiding it leaves state as it was.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlin.jvm.internal.Ref

class PlateCalculatorVisibilityAction(
    private val state: MutableState<Any?>,
    private val workout: Workout,
    private val ref: Ref.ObjectRef<Any?>
) : (Boolean) -> Any {
    override fun invoke(isVisible: Boolean): Any {
        if (isVisible) {
            // ref.element must be non-null whenever visibility turns on, or !! throws.
            state.value = workout.status[ref.element!!]
        }
        return Unit
    }
}
