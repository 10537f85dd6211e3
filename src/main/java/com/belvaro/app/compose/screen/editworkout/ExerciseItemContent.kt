/*
 * Draws one row of a reorderable exercise list. It picks the exercise at the given position, finds
 * that exercise's place in the full list and decides whether it may be removed. It then hands
 * remembered edit and delete actions to the row view.
 */
package com.belvaro.app.compose.screen.editworkout

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.burnoutcrew.reorderable.ReorderableState

internal class ExerciseItemContent(
    private val items: List<Exercise>,
    private val data: List<Exercise>,
    private val state: ReorderableState,
    private val focusManager: FocusManager,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val activity: EditWorkoutActivity,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        // position indexes items, the list being drawn.
        val exercise = items[position]
        // index is the exercise's place in data, which can differ from position. indexOf matches
        // by equality, so it yields the first equal exercise, or -1 when none is found.
        val index = data.indexOf(exercise)
        // Madcow exercises and the last remaining exercise cannot be removed
        val canRemove = data.size > 1 && !exercise.usesMadcow
        // Rebuilt only when one of its four keys changes, so recompositions of the same row reuse
        // one action.
        val editExerciseAction = remember(focusManager, editExerciseResult, exercise, activity) {
            EditExerciseAction(focusManager, editExerciseResult, exercise, activity)
        }
        // Keyed on activity alone, so the same delete action survives changes to the row's
        // exercise.
        val deleteExerciseAction = remember(activity) {
            DeleteExerciseAction(activity)
        }
        ExerciseItemView(index, state, exercise, editExerciseAction, canRemove, deleteExerciseAction)
    }
}
