/*
 * Adapts a no-argument callback into a call to the sheet layout's back handler with five captured
 * references.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

// Captures the sheet layout's state and forwards to its back handler.
class SheetLayoutBackPressedLambda(
    val mutableState: MutableState<*>,
    val objectRef: Ref.ObjectRef<*>,
    val mutableState2: MutableState<*>,
    val objectRef2: Ref.ObjectRef<*>,
    val logWorkoutActivity: LogWorkoutActivity
) : Function0<Any?> {

    /**
     * Arguments keep constructor order; the states and refs pass as references, so their current
     * contents reach the handler.
     */
    override fun invoke(): Any? {
        return LogWorkoutActivityOnCreateSheetLayout.onBackPressed(mutableState, objectRef, mutableState2, objectRef2, logWorkoutActivity)
    }
}
