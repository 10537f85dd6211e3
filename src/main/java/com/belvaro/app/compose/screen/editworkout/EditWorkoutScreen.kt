/*
 * Builds the workout editor as extensions and helpers of EditWorkoutActivity. EditWorkoutScreen
 * reads the view model's state flows, keeps the dialog flags, and hands everything to
 * EditWorkoutContent. The lazy list calls exerciseItemContent for each row, and that row is built
 * through ExerciseItemContent. One ReorderableState is shared by the list and by each row's drag
 * offset and handle, and the two ActivityResultLaunchers from the activity are passed down
 * unchanged. One-shot flows from the view model end the screen by finishing with a result, or open
 * the subscriptions screen.
 */
package com.belvaro.app.compose.screen.editworkout

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.data.format.formatSetRepSchemeDescriptive
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDropdownMenu
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.burnoutcrew.reorderable.ReorderableState
import org.burnoutcrew.reorderable.detectReorder
import org.burnoutcrew.reorderable.draggedItem

/**
 * The workout editor the activity sets as its content: the screen inside the theme, with the
 * delete and date dialog flags saved across recreation, and the view model's one-shot events
 * turned into the activity's result, the paywall or finishing.
 */
@Composable
internal fun EditWorkoutActivity.EditWorkoutScreen(
    editExerciseResult: ActivityResultLauncher<Intent>,
    addExerciseResult: ActivityResultLauncher<Intent>,
) {
    // The activity receiver, named so the collectors below can set its result and finish it.
    val activity = this
    // collectAsState recomposes the screen whenever any of these view model flows emits, and each
    // value is the snapshot for this composition.
    val uiState = viewModel.uiState.collectAsState().value
    val proStatus = viewModel.proStatus.collectAsState().value
    val currentDate = viewModel.currentDate.collectAsState().value
    val isDeleteAvailable = viewModel.isDeleteAvailable.collectAsState().value
    // rememberSaveable keeps both flags through rotation and process recreation. The MutableState
    // objects themselves are passed down, so the content can open and close the dialogs.
    val isDeleteWorkoutDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isDatePickerVisible = rememberSaveable { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    SLTheme(theme = uiState.theme) {
        // EditWorkoutContent returns a function built from these arguments, which is invoked here
        // at once, inside the theme.
        EditWorkoutContent(
            uiState = uiState,
            activity = activity,
            isDeleteWorkoutDialogVisible = isDeleteWorkoutDialogVisible,
            workoutDate = currentDate,
            isDatePickerVisible = isDatePickerVisible,
            proStatus = proStatus,
            focusManager = focusManager,
            editExerciseResult = editExerciseResult,
            isDeleteAvailable = isDeleteAvailable,
            addExerciseResult = addExerciseResult,
        ).invoke()
    }

    // Keyed on a constant, so the collectors start once when the screen enters composition and are
    // cancelled only when it leaves.
    LaunchedEffect(null) {
        // Each emission carries a pair: the edited workout and the value stored under the
        // ExerciseAppliedToAll key.
        viewModel.setResultAndFinishSharedFlow.onEach {
            // The caller reads the edited workout and the settings copied to other exercises under
            // these keys.
            activity.setResult(
                Activity.RESULT_OK, Intent()
                    .putExtra("EditWorkoutActivity.EditedWorkout", it.first)
                    .putExtra("EditWorkoutActivity.ExerciseAppliedToAll", it.second)
            )
            // setResult must come before finish for the caller to receive the intent.
            activity.finish()
        }.launchIn(this)

        // A false emission does nothing. Only true opens the subscriptions screen, and the editor
        // stays open beneath it.
        viewModel.goToGoProActivityFlow.onEach {
            if (it) {
                activity.startActivity(NavAction.subscriptionsIntent(activity))
            }
        }.launchIn(this)

        // Only a true value ends the editor. The caller learns of the deletion from the IsDeleted
        // extra instead of from an edited workout.
        viewModel.workoutDeletedResult.onEach {
            if (it) {
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("EditWorkoutActivity.EditedWorkout.IsDeleted", it)
                )
                activity.finish()
            }
        }.launchIn(this)
    }
}

/**
 * Confirmation before a workout is deleted; nothing is deleted on dismiss.
 */
@Composable
internal fun DeleteWorkoutDialog(onConfirmed: () -> Unit, onDismiss: () -> Unit) {
    SLAlertDialog(
        title = stringResource(R.string.delete_workout),
        message = stringResource(R.string.delete_workout_message),
        confirmText = stringResource(R.string.delete),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onConfirmed,
        onDismiss = onDismiss
    )
}

/**
 * One row of the exercise list of the workout being edited, for the list item scope it is in.
 */
@Composable
internal fun LazyItemScope.exerciseItemContent(
    exercise: Exercise,
    exercises: List<Exercise>,
    reorderableState: ReorderableState,
    focusManager: FocusManager,
    editExerciseResult: ActivityResultLauncher<Intent>,
    activity: EditWorkoutActivity,
) {
    // The builder is remembered against these keys, so it is rebuilt only when the list, reorder
    // state, focus manager, launcher or activity changes, not on each recomposition of the row.
    val content = remember(exercises, reorderableState, focusManager, editExerciseResult, activity) {
        ExerciseItemContent(exercises, exercises, reorderableState, focusManager, editExerciseResult, activity)
    }
    // indexOf returns the first position whose exercise is equal by equals, so the index follows
    // the list's current order. It is -1 when the exercise is no longer in the list.
    content(this, exercises.indexOf(exercise))
}

/**
 * A draggable row showing an exercise's name and its set and rep scheme. Tapping the row calls
 * onClick, and when deletion is enabled a one-entry menu reports the exercise id to
 * onDeletePressed.
 */
@Composable
internal fun ExerciseItemView(
    index: Int,
    reorderableState: ReorderableState,
    exercise: Exercise,
    onClick: () -> Unit,
    isDeleteEnabled: Boolean,
    onDeletePressed: (String) -> Unit
) {
    val context = LocalContext.current

    // Per-row menu state, held only in memory, so an open menu closes if the row leaves
    // composition.
    var dropdownExpanded by remember { mutableStateOf(false) }

    // draggedItem applies the reorder offset for this index, so the row follows the finger while
    // it is dragged. clickable covers the whole row.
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
        // detectReorder sits on the handle only, so drags start from the icon and the rest of the
        // row is left to the click.
        Icon(
            painter = painterResource(id = R.drawable.icon_drag_handle),
            contentDescription = "Drag handle",
            modifier = Modifier.detectReorder(reorderableState),
            tint = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.disabled)
        )

        // A weight of 1f gives the text column all the width the icon and menu leave, which pushes
        // the menu to the row's end.
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null name shows as an empty line.
            Text(
                text = exercise.name ?: "",
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )

            Text(
                text = exercise.formatSetRepSchemeDescriptive(context),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.medium),
                style = MaterialTheme.typography.body2
            )
        }

        // Without deletion there is no menu at all, not a disabled one.
        if (isDeleteEnabled) {
            SLDropdownMenu(
                menuItems = listOf(stringResource(R.string.remove)),
                expanded = dropdownExpanded,
                updateMenuExpandStatus = { dropdownExpanded = true },
                onDismissMenuView = { dropdownExpanded = false },
                onMenuItemClick = {
                    // Position 0 is the only entry, the remove item.
                    when (it) {
                        // The id, not the index, is reported, so the removal targets this exercise
                        // even after the list has been reordered.
                        0 -> onDeletePressed(exercise.id)
                    }
                    dropdownExpanded = false
                },
            )
        }
    }
}
