/*
 * Binds one state and one shared ref to the screen content's edit-confirm handler, which is called
 * with no arguments.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

// Forwards an edit confirmation to the screen content.
class ScreenContentEditConfirmLambda(
    val mutableState: MutableState<*>,
    val objectRef: Ref.ObjectRef<*>
) : Function0<Any?> {

    /**
     * The handler's result is returned unchanged.
     */
    override fun invoke(): Any? {
        return LogWorkoutActivityOnCreateScreenContent.onEditConfirm(mutableState, objectRef)
    }
}
