/*
 * A callback that passes the stored activity to onSaveClicked and returns its result.
 */
package com.belvaro.app.compose.screen.add_exercises

internal class OnCreateLambda13(
    private val activity: AddExercisesActivity
) : Function0<Any?> {
    override fun invoke(): Any? = AddExercisesActivityOnCreateContent.onSaveClicked(activity)
}
