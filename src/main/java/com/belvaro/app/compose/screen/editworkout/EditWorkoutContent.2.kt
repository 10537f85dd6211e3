/*
 * Draws the workout editing screen: a name field, a reorderable exercise list, an optional date
 * row, an optional delete row and an add-exercise button over the list. The screen keeps no state
 * of its own; it reads a snapshot of the view model's UiState plus values passed in by the
 * activity, and sends every edit back through activity.viewModel. The dialog and date-picker flags
 * are MutableState owned by the caller, so setting them here triggers a recomposition that shows
 * or hides the overlays drawn at the end of invoke. Results from the add and edit exercise screens
 * come back through the two launchers the caller registered.
 */
package com.belvaro.app.compose.screen.editworkout

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.data.util.toDate
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.ui.SLDatePicker
import com.belvaro.app.compose.ui.SLFab
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui.SLTextField
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.burnoutcrew.reorderable.rememberReorderState
import org.burnoutcrew.reorderable.reorderable

/**
 * Built fresh by the activity with the current state and callbacks, then called as a composable
 * through invoke.
 */
internal class EditWorkoutContent(
    private val uiState: EditWorkoutViewModel.UiState,
    private val activity: EditWorkoutActivity,
    private val isDeleteWorkoutDialogVisible: MutableState<Boolean>,
    private val workoutDate: Long?,
    private val isDatePickerVisible: MutableState<Boolean>,
    private val proStatus: ProgramsViewModel.ProStatus,
    private val focusManager: FocusManager,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val isDeleteAvailable: Boolean,
    private val addExerciseResult: ActivityResultLauncher<Intent>,
) {
    @Composable
    operator fun invoke() {
        // The system bar colours follow the theme carried in uiState, so a theme change recolours
        // them on the next recomposition.
        val systemUiController = rememberSystemUiController()
        SLSystemUiThemeEffect(systemUiController, uiState.theme)
        // The system back gesture and the toolbar arrow both call save() instead of closing the
        // screen directly, so unsaved edits go through the view model first.
        BackHandler(
            onBack = { activity.viewModel.save() }
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
                .safeDrawingPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                SLToolbar(
                    title = stringResource(R.string.edit_workout),
                    isBackEnabled = true,
                    onBackPressed = { activity.viewModel.save() }
                )
                // Only PRO users can rename the workout; for any other status the field shows the
                // name but cannot be edited.
                SLTextField(
                    hint = stringResource(R.string.workout_name_hint),
                    initialText = uiState.workoutName,
                    enabled = proStatus == ProgramsViewModel.ProStatus.PRO,
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    onValueChanged = { activity.viewModel.onWorkoutNameChanged(it) }
                )

                // The same reorder state drives the list's scroll position and the drag handling,
                // and each row receives it too.
                val reorderableState = rememberReorderState()
                val exercises = uiState.exercises
                LazyColumn(
                    state = reorderableState.listState,
                    modifier = Modifier
                        .reorderable(reorderableState, onMove = { from, to ->
                            activity.viewModel.onExercisesReordered(from.index, to.index)
                        })
                        .padding(top = 16.dp)
                        .weight(1f, false)
                ) {
                    // Each exercise is its own key, so two entries that are equal would clash,
                    // because LazyColumn rejects duplicate keys.
                    items(exercises, key = { it }) { exercise ->
                        exerciseItemContent(
                            exercise = exercise,
                            exercises = exercises,
                            reorderableState = reorderableState,
                            focusManager = focusManager,
                            editExerciseResult = editExerciseResult,
                            activity = activity,
                        )
                    }
                }

                // A null date means the workout has none to show or edit, so the whole date row is
                // left out.
                if (workoutDate != null) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clickable(
                                enabled = true,
                                onClick = { isDatePickerVisible.value = true },
                            )
                            .padding(horizontal = 48.dp, vertical = 12.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.workout_date),
                            style = MaterialTheme.typography.body1,
                            color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high)
                        )
                        Text(
                            text = workoutDate.toDate().toLocalizedString(),
                            style = MaterialTheme.typography.body2,
                            color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium)
                        )
                    }
                }
                // The caller decides whether deletion is offered; without it the divider and
                // delete row are left out.
                if (isDeleteAvailable) {
                    Spacer(modifier = Modifier.height(8.dp))
                    SLHorizontalLine()
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.delete_workout),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                enabled = true,
                                onClick = { isDeleteWorkoutDialogVisible.value = true },
                            )
                            .padding(horizontal = 48.dp, vertical = 12.dp),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high)
                    )
                }
                // The extra space at the bottom keeps the last row clear of the floating button
                // anchored to the bottom end of the outer Box.
                Spacer(modifier = Modifier.height(72.dp))
            }
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp)
                    .align(Alignment.BottomEnd)
            ) {
                SLFab(
                    text = stringResource(R.string.add_exercise),
                    icon = painterResource(R.drawable.icon_add),
                    onClick = {
                        if (proStatus == ProgramsViewModel.ProStatus.FREE) {
                            activity.startActivity(NavAction.subscriptionsIntent(activity))
                        } else {
                            addExerciseResult.launch(
                                GoToAction.addExerciseActivityIntent(activity.viewModel.currentExercises.map(Exercise::id))
                            )
                        }
                    }
                )
            }
        }
        if (isDeleteWorkoutDialogVisible.value) {
            // On confirm the view model is told first and then the dialog flag is cleared;
            // dismissing only clears the flag.
            DeleteWorkoutDialog(
                onConfirmed = {
                    activity.viewModel.onWorkoutDeleted()
                    isDeleteWorkoutDialogVisible.value = false
                },
                onDismiss = { isDeleteWorkoutDialogVisible.value = false }
            )
        }
        if (isDatePickerVisible.value) {
            // When there is no date, this returns from invoke without drawing the picker. Because
            // this is the last block, nothing else is skipped, but the visible flag stays true.
            val workoutCompletedAt = workoutDate ?: return
            SLDatePicker(
                dateTimeMillis = workoutCompletedAt,
                onDateTimeChanged = { newDate ->
                    isDatePickerVisible.value = false
                    activity.viewModel.onWorkoutDateChanged(newDate)
                },
                onDismiss = { isDatePickerVisible.value = false }
            )
        }
    }
}
