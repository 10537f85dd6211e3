/*
 * Renders the list row at a given index by looking up its exercise and calling the activity's
 * ExerciseListItem. Its toggle is wired to the view model and its video button to a video screen
 * for that exercise.
 */
package com.belvaro.app.compose.screen.add_exercises

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

// One row of the exercise list; unavailable exercises are dimmed and cannot be toggled.
internal class ItemContent(
    private val items: List<Exercise>,
    private val unavailableExercises: List<String>,
    private val activity: AddExercisesActivity,
    private val selectedExercises: List<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val exercise = items[index]
        // Unavailability takes precedence over selection. These rows always show as selected, with
        // a no-op toggle, even when the id is absent from selectedExercises.
        if (unavailableExercises.contains(exercise.id)) {
            activity.ExerciseListItem(
                modifier = Modifier.alpha(0.5f),
                exercise = exercise,
                isSelected = true,
                onToggled = {},
                onShowVideo = { activity.startActivity(GoToAction.exerciseVideoActivity(exercise.id)) }
            )
        } else {
            // The selected state is read from the list captured at construction. The toggle only
            // notifies the view model.
            activity.ExerciseListItem(
                exercise = exercise,
                isSelected = selectedExercises.contains(exercise.id),
                onToggled = { activity.viewModel.onExerciseToggled(exercise.id) },
                onShowVideo = { activity.startActivity(GoToAction.exerciseVideoActivity(exercise.id)) }
            )
        }
    }
}
