/*
 * Fills a LazyListScope with the exercise list by passing the four captured values to
 * exerciseListContent, together with the scope supplied on each call.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.compose.foundation.lazy.LazyListScope
import com.belvaro.lib.core.temp.data.model.workout.Exercise

internal class OnCreateLambda4(
    private val items: List<Exercise>,
    private val unavailableExercises: List<String>,
    private val activity: AddExercisesActivity,
    private val selectedExercises: List<String>
) : Function1<LazyListScope, Any?> {
    override fun invoke(scope: LazyListScope): Any? = AddExercisesActivityOnCreateContent.exerciseListContent(items, unavailableExercises, activity, selectedExercises, scope)
}
