/*
 * Renders one set cell of an exercise inside a horizontal lazy scroller, together with a
 * long-press dropdown of actions for that set. The cell reads the set at the given index and marks
 * it as processing when it is the first set without a result and the exercise is highlighted. A
 * long press writes this item's index into two caller-owned state holders, and the menu only
 * appears in the item whose index matches them, so items sharing those holders open at most one
 * menu. A chosen menu entry is mapped back to one of the caller's set callbacks, and free users
 * are sent to the pro screen for some entries.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.app.compose.ui.SLDropdownMenu
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight

/**
 * The caller must pass an index inside exercise.sets, because the set is read by direct indexing
 * and an out-of-range index throws.
 */
@Composable
internal fun LazyItemScope.LogWorkoutExerciseCircleHorizontalScrollerItem(
    exercise: Exercise,
    isHighlighted: Boolean,
    onSetClick: (exercise: Exercise, index: Int) -> Unit,

    // Free users get onLaunchProScreen instead of the pro-only set actions.
    proStatus: LogWorkoutViewModel.ProStatus,
    onLaunchProScreen: () -> Unit,

    // Exercise's set dropdown menu callbacks.
    onCompleteSet: (exercise: Exercise, index: Int) -> Unit,
    onResetSet: (exercise: Exercise, index: Int) -> Unit,
    onLogRepsInSet: (exercise: Exercise, index: Int) -> Unit,
    onSetWeightChanged: (exercise: Exercise, index: Int) -> Unit,
    onRemoveSet: (exercise: Exercise, index: Int) -> Unit,

    // Width of a single set cell.
    singleCellWidthDp: MutableState<Dp>,

    // Exercise set dropdown state.
    exerciseSetDropdownExpandedIndex: MutableState<Int>,
    exerciseSetDropdownExpanded: MutableState<Boolean>,

    // Index.
    index: Int,
    ) {
    // Null sets are read as an empty list, so any index fails for an exercise that has no sets.
    val sets = exercise.sets ?: emptyList()
    val set = sets[index]

    Box(
        modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Check if this set is the first one without a result
        val firstNullSetIndex = exercise.sets?.indexOfFirst { it.result == null } ?: -1
        // Example: results [10, null, null] give firstNullSetIndex 1, so only the cell at index 1
        // is processing. When every set has a result, indexOfFirst returns -1 and no cell matches.
        val isProcessing = firstNullSetIndex == index

        LogWorkoutExerciseCircle_Set(
            modifier = Modifier.width(singleCellWidthDp.value),
            set = set,
            showWeight = !exercise.areAllSetsEqualWeight(),
            isProcessing = isProcessing && isHighlighted,
            onSetClick = remember(onSetClick, exercise, index) { { onSetClick(exercise, index) } },
            onSetLongClick = remember(index) {
                {
                    // The index is stored before the menu is expanded, so the match check below
                    // selects this item when the menu opens.
                    exerciseSetDropdownExpandedIndex.value = index
                    exerciseSetDropdownExpanded.value = true
                }
            }
        )

        // Only display available dropdown menus.
        val dropdownActions = mutableListOf<SetDropdownMenuItem>()

        // Madcow exercises only ever offer COMPLETE_SET, and only while the set is below its
        // target.
        if (exercise.usesMadcow) {
            // A missing result counts as -1, so an unlogged set is below any target of 0 or more
            // and offers COMPLETE_SET. For example, result 5 with target 5 adds no entry.
            val reps = set.result ?: -1
            if (reps < set.target) {
                dropdownActions.add(SetDropdownMenuItem.COMPLETE_SET)
            }
        } else {
            val reps = set.result ?: -1
            if (reps < set.target) {
                dropdownActions.add(SetDropdownMenuItem.COMPLETE_SET)
            }
            
            // RESET_SET is offered only for a set that already has a result.
            if (set.result != null) {
                dropdownActions.add(SetDropdownMenuItem.RESET_SET)
            }

            // Non-Madcow exercises always get exactly one logging entry, chosen by goal type.
            dropdownActions.add(
                if (exercise.goalType == Exercise.GoalType.WEIGHT) SetDropdownMenuItem.LOG_REPS
                else SetDropdownMenuItem.LOG_TIME
            )

            if (exercise.goalType == Exercise.GoalType.WEIGHT) {
                dropdownActions.add(SetDropdownMenuItem.CHANGE_WEIGHT)
            }
            
            // Only allow removing sets if there are at least 2 sets
            if ((exercise.sets ?: emptyList()).size > 1) {
                // REMOVE_SET is added last, so colorLastItemAsWarning styles it whenever it is
                // present. Insertion order here is also the order of the menu.
                dropdownActions.add(SetDropdownMenuItem.REMOVE_SET)
            }
        }

        // Dropdown menu for the long-pressed set
        if (exerciseSetDropdownExpanded.value
            && exerciseSetDropdownExpandedIndex.value == index
            && dropdownActions.isNotEmpty()) {
            // Menu titles follow dropdownActions order, so the clicked position maps back to the
            // same action through getOrNull. An out-of-range position does nothing and leaves the
            // menu open.
            SLDropdownMenu(
                modifier = Modifier.padding(start = 16.dp),
                false,
                menuItems = dropdownActions.map { stringResource(it.title) },
                expanded = exerciseSetDropdownExpanded.value,
                updateMenuExpandStatus = remember { { exerciseSetDropdownExpanded.value = true } },
                onDismissMenuView = remember { { exerciseSetDropdownExpanded.value = false } },
                onMenuItemClick = remember(
                    dropdownActions,
                    proStatus,
                    onLaunchProScreen,
                    onCompleteSet,
                    exercise,
                    index,
                    onResetSet,
                    onLogRepsInSet,
                    onSetWeightChanged,
                    onRemoveSet
                ) {
                    { item: Int ->
                        dropdownActions.getOrNull(item)?.let {
                            // The pro check runs first, so a free user who picks one of these four
                            // entries never reaches its callback. COMPLETE_SET and RESET_SET still
                            // work for free users. After any matched entry, the menu is closed.
                            when {
                                (proStatus == LogWorkoutViewModel.ProStatus.FREE)
                                        && (it == SetDropdownMenuItem.LOG_TIME
                                        || it == SetDropdownMenuItem.LOG_REPS
                                        || it == SetDropdownMenuItem.REMOVE_SET
                                        || it == SetDropdownMenuItem.CHANGE_WEIGHT) -> {
                                    onLaunchProScreen.invoke()
                                }
                                it == SetDropdownMenuItem.COMPLETE_SET -> {
                                    onCompleteSet.invoke(exercise, index)
                                }
                                it == SetDropdownMenuItem.RESET_SET -> {
                                    onResetSet.invoke(exercise, index)
                                }
                                it == SetDropdownMenuItem.LOG_REPS || it == SetDropdownMenuItem.LOG_TIME -> {
                                    onLogRepsInSet.invoke(exercise, index)
                                }
                                it == SetDropdownMenuItem.CHANGE_WEIGHT -> {
                                    onSetWeightChanged.invoke(exercise, index)
                                }
                                else -> {
                                    // Only REMOVE_SET can reach this branch, since every other
                                    // entry added above is matched earlier.
                                    onRemoveSet.invoke(exercise, index)
                                }
                            }

                            // Close dropdown.
                            exerciseSetDropdownExpanded.value = false
                        }
                    }
                },
                colorLastItemAsWarning = dropdownActions.contains(SetDropdownMenuItem.REMOVE_SET),
            )
        }
    }
}
