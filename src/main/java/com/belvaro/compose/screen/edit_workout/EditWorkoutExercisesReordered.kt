/*
 * Adapts a drag-reorder callback by passing only the from and to item indexes to the activity's
 * view model.
 */
package com.belvaro.compose.screen.edit_workout

import org.burnoutcrew.reorderable.ItemPosition

class EditWorkoutExercisesReordered(
    private val activity: EditWorkoutActivity,
) : (ItemPosition, ItemPosition) -> Unit {

    override fun invoke(from: ItemPosition, to: ItemPosition) {
        activity.viewModel.onExercisesReordered(from.index, to.index)
    }
}
