/*
 * Fills a lazy list with one row per shown exercise, rendered through the activity's
 * ExerciseListItem. Each row's look and click handling depends on two id lists that are captured
 * when the object is built: unavailable ids and selected ids. Check clicks go to the view model.
 * Exercise clicks start the exercise video activity for that exercise's id.
 */
package com.belvaro.compose.screen.add_exercises

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

private class ExerciseListContent(
    private val shownExercises: List<Exercise>,
    private val unavailableExercises: List<String>,
    private val activity: AddExercisesActivity,
    private val selectedExercises: List<String>,
) : Function1<LazyListScope?, Unit> {
    override operator fun invoke(
        lazyListScope: LazyListScope?,
    ) {
        // Items are keyed by the Exercise value itself, so the shown exercises must be distinct
        // values for the keys to stay unique.
        lazyListScope!!.items(shownExercises, key = { it }) { exercise: Exercise ->
            if (unavailableExercises.contains(exercise.id)) {
                // An unavailable exercise is dimmed to half opacity and always shown as checked,
                // whatever the selection holds, and its check does nothing. For example, id "a" in
                // both lists still renders as disabled, not as a selectable row. Tapping the row
                // still opens its video.
                activity.ExerciseListItem(
                    modifier = Modifier.alpha(0.5f),
                    exercise = exercise,
                    checked = true,
                    onCheckClick = {
                        // no action when clicked on a disabled check box
                    },
                    onExerciseClick = {
                        val intent =
                            GoToAction.exerciseVideoActivity(
                                exerciseGlobalId = exercise.id
                            )
                        activity.startActivity(intent)
                    }
                )
            } else {
                // A row is checked only when its id is in the selected list. Toggling only
                // notifies the view model, so the check mark changes only when new selection data
                // reaches this code.
                activity.ExerciseListItem(
                    exercise = exercise,
                    checked = exercise.id in selectedExercises,
                    onCheckClick = {
                        activity.viewModel.onExerciseToggled(exerciseGlobalId = exercise.id)
                    },
                    onExerciseClick = {
                        val intent =
                            GoToAction.exerciseVideoActivity(
                                exerciseGlobalId = exercise.id
                            )
                        activity.startActivity(intent)
                    }
                )
            }
        }
    }
}
