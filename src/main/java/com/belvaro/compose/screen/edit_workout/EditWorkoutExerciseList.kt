/*
 * Fills a lazy list with one reorderable row per exercise, keyed by ExerciseKey. Each row gets its
 * index, the shared reorder state, an edit-click handler bound to that exercise and a change
 * handler bound to the activity.
 */
package com.belvaro.compose.screen.edit_workout

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusManager
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.burnoutcrew.reorderable.ReorderableState

internal class EditWorkoutExerciseList(
    val data: List<Exercise>,
    val state: ReorderableState,
    val focusManager: FocusManager,
    val editExerciseResult: ActivityResultLauncher<Intent>,
    val activity: EditWorkoutActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            items = data,
            key = ExerciseKey,
        ) { exercise ->
            val index = data.indexOf(exercise)
            // A row is enabled only when there are at least two exercises and usesMadcow is false;
            // with a single exercise, no row is enabled.
            val enable: Boolean = data.size > 1 && !exercise.usesMadcow
            ExerciseItemView(
                index,
                state,
                exercise,
                EditExerciseClick(
                    focusManager,
                    editExerciseResult,
                    exercise,
                    activity
                ),
                enable,
                ExerciseChanged(
                    activity
                ),
            )
        }
    }
}
