/*
 * A text-change callback that passes each new string, with the stored activity, to onTextChanged.
 */
package com.belvaro.app.compose.screen.add_exercises

internal class OnCreateLambda2(
    private val activity: AddExercisesActivity
) : Function1<String, Any?> {
    override fun invoke(value: String): Any? = AddExercisesActivityOnCreateContent.onTextChanged(activity, value)
}
