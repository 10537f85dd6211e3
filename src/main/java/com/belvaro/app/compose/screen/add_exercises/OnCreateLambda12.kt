/*
 * A zero-argument callback that forwards the stored activity to onAddCustomExerciseClicked and
 * returns its result.
 */
package com.belvaro.app.compose.screen.add_exercises

internal class OnCreateLambda12(
    private val activity: AddExercisesActivity
) : Function0<Any?> {
    override fun invoke(): Any? = AddExercisesActivityOnCreateContent.onAddCustomExerciseClicked(activity)
}
