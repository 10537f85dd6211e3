/*
 * A callback that hands the stored activity to onNavigateUp and returns its result.
 */
package com.belvaro.app.compose.screen.add_exercises

internal class OnCreateLambda3(
    private val activity: AddExercisesActivity
) : Function0<Any?> {
    override fun invoke(): Any? = AddExercisesActivityOnCreateContent.onNavigateUp(activity)
}
