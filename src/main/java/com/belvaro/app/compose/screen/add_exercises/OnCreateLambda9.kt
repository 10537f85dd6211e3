/*
 * A callback that forwards the stored activity to onFiltersClicked.
 */
package com.belvaro.app.compose.screen.add_exercises

internal class OnCreateLambda9(
    private val activity: AddExercisesActivity
) : Function0<Any?> {
    override fun invoke(): Any? = AddExercisesActivityOnCreateContent.onFiltersClicked(activity)
}
