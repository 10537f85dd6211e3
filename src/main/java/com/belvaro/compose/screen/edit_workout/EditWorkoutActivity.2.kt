/*
 * Renders two pieces of the edit-workout screen: a confirmation dialog for deleting the workout,
 * and one draggable row in a reorderable exercise list. The row takes its drag offset from
 * ReorderableState by its index and starts drags only from the handle icon, while a tap anywhere
 * else calls onClick. When deletion is enabled, an overflow menu keeps its own open state and
 * reports removal by exercise id.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.data.format.formatSetRepSchemeDescriptive
import com.belvaro.compose.ui.SLAlertDialog
import com.belvaro.compose.ui.SLDropdownMenu
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.burnoutcrew.reorderable.ReorderableState
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.draggedItem

/**
 * Only supplies localized text to SLAlertDialog; the caller decides what confirming or dismissing
 * does, including hiding the dialog afterwards.
 */
@Composable
private fun DeleteWorkoutDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    SLAlertDialog(
        title = stringResource(R.string.delete_workout),
        message = stringResource(R.string.delete_workout_message),
        confirmText = stringResource(R.string.delete),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

@ExperimentalMaterialApi
@Composable
fun ExerciseItemView(
    index: Int,
    reorderableState: ReorderableState,
    exercise: Exercise,
    onClick: () -> Unit,
    isDeleteEnabled: Boolean,
    onDeletePressed: (String) -> Unit
) {
    // Read during composition because the set/rep formatter below needs a Context to build its
    // text.
    val context = LocalContext.current

    // Remembered per row, so the menu stays open or closed across recompositions; it starts
    // closed.
    var dropdownExpanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .draggedItem(reorderableState.offsetByIndex(index))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_drag_handle),
            contentDescription = "Drag handle",
            modifier = Modifier.detectReorder(reorderableState),
            tint = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.disabled)
        )

        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = exercise.name ?: "",
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )

            Text(
                text = formatSetRepSchemeDescriptive(exercise, context),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
                style = MaterialTheme.typography.body2
            )
        }

        if (isDeleteEnabled) {
            // The menu has a single entry, so position 0 in the click handler below means remove.
            val menuItems = listOf(stringResource(R.string.remove))
            SLDropdownMenu(
                expanded = dropdownExpanded,
                onExpand = { dropdownExpanded = true },
                onDismiss = { dropdownExpanded = false },
                onClick = {
                    when (it) {
                        // Only index 0 triggers deletion; any index still closes the menu on the
                        // next line.
                        0 -> onDeletePressed(exercise.id)
                    }
                    dropdownExpanded = false
                },
                menuItems = menuItems
            )
        }
    }
}
