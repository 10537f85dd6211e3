/*
 * A dismiss callback that passes only the shared Boolean state to onDialogDismissed.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.compose.runtime.MutableState

internal class OnCreateLambda8(
    private val state: MutableState<Boolean>
) : Function0<Any?> {
    override fun invoke(): Any? = AddExercisesActivityOnCreateContent.onDialogDismissed(state)
}
