/*
 * Builds the workouts tab from selectedProgram. WorkoutsView lays out the schedule row, a
 * reorderable LazyColumn of WorkoutItemView rows and an add row, and routes actions to the view
 * model by workout id. Drag moves go to onWorkoutsReordered by list index. Delete takes two steps:
 * the row's menu only records the id in saveable state, and the confirmation dialog drawn after
 * the column calls onDeleteWorkoutConfirmed. Each row keeps its own menu-open flag, and the list's
 * item keys tie that flag to the workout id rather than to the position.
 */
package com.belvaro.app.compose.screen.programs.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.formatSchedule
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDropdownMenu
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import org.burnoutcrew.reorderable.ReorderableState
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.draggedItem
import org.burnoutcrew.reorderable.rememberReorderState
import org.burnoutcrew.reorderable.reorderable

/**
 * The workouts of the selected program: the schedule row on top, then one row per workout, which
 * can be dragged by its handle to reorder, tapped to edit, or renamed, duplicated and deleted from
 * its menu, and an add-workout row at the end. Pro checks are left to the view model.
 */
@Composable
fun WorkoutsView(viewModel: ProgramsViewModel) {
    val program = viewModel.selectedProgram.collectAsState().value
    // orEmpty lets the list below render nothing, without a separate branch, when there is no
    // program or it has no workouts.
    val workouts = program?.workouts.orEmpty()
    val context = LocalContext.current

    // Id of the workout whose delete confirmation is open, or null.
    var workoutIdToDelete by rememberSaveable { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The schedule row and the add row both need a program to act on, so with no program only
        // the empty list remains.
        if (program != null) {
            // The whole block, padding included, is a single touch target for onSchedulePressed.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable { viewModel.onSchedulePressed() }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.schedule),
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = program.formatSchedule(context),
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2
                )
            }
            SLHorizontalLine()
        }

        // Only the workout rows are in the lazy list, so a row's index is its place in the
        // program's workouts, which is what the view model reorders.
        val reorderableState = rememberReorderState()
        // weight(1f, fill = false) lets the list take at most the leftover height. A short list
        // wraps its content, so the add row sits just under the last workout. A long list scrolls
        // while the add row stays on screen.
        LazyColumn(
            state = reorderableState.listState,
            modifier = Modifier
                .weight(1f, fill = false)
                .reorderable(reorderableState, onMove = { from, to ->
                    viewModel.onWorkoutsReordered(from.index, to.index)
                })
        ) {
            // Keys in a LazyColumn must be unique, so duplicate workout ids throw during
            // composition. Keying by id also keeps each row's remembered menu state with its
            // workout while it moves.
            itemsIndexed(workouts, key = { _, workout -> workout.id }) { index, workout ->
                WorkoutItemView(
                    index = index,
                    reorderableState = reorderableState,
                    workout = workout,
                    onClick = { viewModel.onEditWorkoutPressed(workout.id) },
                    onRenamePressed = { viewModel.onRenameWorkoutPressed(workout.id) },
                    onDuplicatePressed = { viewModel.onDuplicateWorkoutPressed(workout.id) },
                    onDeletePressed = { workoutIdToDelete = workout.id },
                )
            }
        }

        if (program != null) {
            Text(
                text = stringResource(R.string.add_workout),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.onAddWorkoutPressed() }
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button
            )
        }
    }

    // The dialog sits outside the column, so it overlays the whole view, and since the id is held
    // with rememberSaveable, an open confirmation survives configuration changes. Confirm deletes
    // first and then clears the id, while dismiss only clears it, so either path closes the
    // dialog.
    workoutIdToDelete?.let { workoutId ->
        SLAlertDialog(
            title = stringResource(R.string.delete_workout),
            message = stringResource(R.string.delete_workout_message),
            confirmText = stringResource(R.string.delete),
            dismissText = stringResource(R.string.cancel),
            onConfirm = {
                viewModel.onDeleteWorkoutConfirmed(workoutId)
                workoutIdToDelete = null
            },
            onDismiss = { workoutIdToDelete = null },
        )
    }
}

/**
 * One workout row: drag handle, name (nickname first) with its exercises, and a menu with rename,
 * duplicate and delete.
 */
@Composable
private fun WorkoutItemView(
    index: Int,
    reorderableState: ReorderableState,
    workout: WorkoutDefinition,
    onClick: () -> Unit,
    onRenamePressed: () -> Unit,
    onDuplicatePressed: () -> Unit,
    onDeletePressed: () -> Unit,
) {
    // Plain remember is used, so an open menu closes after a configuration change or when the row
    // leaves composition on scroll.
    var isMenuExpanded by remember { mutableStateOf(false) }

    // draggedItem moves the row by its current drag offset, and the background applied after it
    // moves with the row and stays opaque over its neighbours. clickable covers the whole padded
    // row for onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .draggedItem(reorderableState.offsetByIndex(index))
            .background(MaterialTheme.colors.background)
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // detectReorder is set only on the handle, so a drag can start only there, while the rest
        // of the row keeps its taps and the list keeps scrolling.
        Icon(
            painter = painterResource(id = R.drawable.icon_drag_handle),
            contentDescription = "Drag handle",
            modifier = Modifier.detectReorder(reorderableState),
            tint = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.disabled)
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = workout.nickname ?: workout.name,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )
            // Null exercise names become empty entries: names Squat, null, Row give "Squat, ,
            // Row". Long text is cut at two lines with an ellipsis.
            Text(
                text = workout.exercises.orEmpty().joinToString(", ") { it.name ?: "" },
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body2,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Menu positions: 0 rename, 1 duplicate, 2 delete.
        SLDropdownMenu(
            menuItems = listOf(
                stringResource(R.string.rename),
                stringResource(R.string.duplicate),
                stringResource(R.string.delete),
            ),
            expanded = isMenuExpanded,
            updateMenuExpandStatus = { isMenuExpanded = true },
            onDismissMenuView = { isMenuExpanded = false },
            onMenuItemClick = { position ->
                isMenuExpanded = false
                when (position) {
                    // The menu has already been collapsed above, and any position outside 0 to 2
                    // falls through the when and does nothing.
                    0 -> onRenamePressed()
                    1 -> onDuplicatePressed()
                    // Delete only hands the id up to WorkoutsView, which shows the confirmation
                    // dialog before anything is removed.
                    2 -> onDeletePressed()
                }
            },
            colorLastItemAsWarning = true
        )
    }
}
