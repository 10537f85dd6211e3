/*
 * A confirm callback that passes the activity and the shared MutableState<Boolean> to
 * onDialogConfirmed, which can read or write that flag.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.compose.runtime.MutableState

internal class OnCreateLambda7(
    private val activity: AddExercisesActivity,
    private val state: MutableState<Boolean>
) : Function0<Any?> {
    override fun invoke(): Any? = AddExercisesActivityOnCreateContent.onDialogConfirmed(activity, state)
}
