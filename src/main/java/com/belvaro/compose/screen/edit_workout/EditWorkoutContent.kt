/*
 * Draws the edit-workout screen as one composable built from a view-model UiState plus flags and
 * launchers that the caller owns. Each user gesture goes through an action builder that takes the
 * activity, so edits such as renaming, reordering, date changes and deletion leave this code as
 * callbacks rather than being applied here. The delete dialog and date picker are driven by two
 * MutableState flags passed in from outside, so the caller keeps their visibility across
 * recompositions. Drag-to-reorder state is remembered locally and shared between the list modifier
 * and the list items.
 */
package com.belvaro.compose.screen.edit_workout

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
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
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.data.util.toDate
import com.belvaro.compose.screen.programs.ProgramsViewModel
import com.belvaro.compose.ui.SLFab
import com.belvaro.compose.ui.SLHorizontalLine
import com.belvaro.compose.ui.SLDatePicker
import com.belvaro.compose.ui.SLTextField
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import org.burnoutcrew.reorderable.reorderable
import org.burnoutcrew.reorderable.rememberReorderState

/**
 * Takes the activity, the result launchers and the focus manager only to hand them on to the
 * action builders and the exercise list content; it returns no value.
 */
@Composable
fun EditWorkoutContent(
    uiState: EditWorkoutViewModel.UiState,
    isDeleteWorkoutDialogVisible: MutableState<Boolean>,
    workoutDate: Long?,
    isDatePickerVisible: MutableState<Boolean>,
    activity: EditWorkoutActivity,
    proStatus: ProgramsViewModel.ProStatus,
    isDeleteAvailable: Boolean,
    focusManager: FocusManager,
    editExerciseResult: ActivityResultLauncher<Intent>,
    addExerciseResult: ActivityResultLauncher<Intent>,
) {
    // Applies the system bar styling for the current uiState.theme, so the bars recolour whenever
    // a new state arrives with a different theme.
    SLSystemUiThemeEffect(
        systemUiController = rememberSystemUiController(),
        themeColor = uiState.theme,
    )

    // Routes system back presses to the same activity handler family as the toolbar, so back does
    // not simply finish the screen.
    BackHandler { backPressAction(activity = activity) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SLToolbar(
                title = stringResource(R.string.edit_workout),
                showBackButton = true,
                navigateBackAction = toolbarNavigateAction(activity = activity)
            )

            // The name text is drawn in the primary colour only when proStatus is PRO; every other
            // status gets the default colour.
            SLTextField(
                modifier = Modifier
                    .padding(
                        horizontal = 48.dp,
                        vertical = 12.dp
                    )
                    .fillMaxWidth(),
                hint = stringResource(R.string.workout_name_hint),
                text = uiState.workoutName,
                isTextColorPrimary = proStatus == ProgramsViewModel.ProStatus.PRO,
                onTextChanged = workoutNameChangeAction(activity = activity),
            )

            // One remembered reorder state feeds both the reorderable modifier and the list items,
            // and its listState drives the LazyColumn, so all three must use this same instance.
            val reorderState = rememberReorderState()

            // onMove passes item indices as they stand in the lazy list, so moving the third
            // exercise to the top sends from = 2, to = 0. weight(1F, false) lets a long list
            // scroll inside the space that remains but lets a short list stay short, so the rows
            // below sit directly under it.
            LazyColumn(
                modifier = Modifier
                    .reorderable(
                        state = reorderState,
                        onMove = { from, to ->
                            exerciseMoveAction(
                                activity = activity,
                                from = from.index,
                                to = to.index
                            )
                        },
                    )
                    .padding(
                        top = 16.dp,
                    )
                    .weight(1F, false),
                state = reorderState.listState,
                content = exerciseListContent(
                    exercises = uiState.exercises,
                    reorderState = reorderState,
                    editExerciseResult = editExerciseResult,
                    focusManager = focusManager,
                    activity = activity
                )
            )

            // The date row and its picker trigger exist only when a date is supplied; with null
            // the column skips straight to the delete section.
            workoutDate?.let { date ->
                Spacer(
                    modifier = Modifier
                        .height(24.dp)
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickable(
                            onClick = openDatePickerAction(isDatePickerVisible)
                        )
                        .padding(
                            horizontal = 48.dp,
                            vertical = 12.dp,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.workout_date),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onBackground
                            .copy(alpha = ContentAlpha.high)
                    )

                    Text(
                        text = date.toDate().toLocalizedString(),
                        style = MaterialTheme.typography.body2,
                        color = MaterialTheme.colors.onBackground
                            .copy(alpha = ContentAlpha.medium),
                    )
                }
            }

            // When deletion is unavailable, the divider and the delete row are omitted entirely
            // rather than disabled.
            if (isDeleteAvailable) {
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                )
                SLHorizontalLine()
                Spacer(
                    modifier = Modifier
                        .height(8.dp)
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = openDeleteDialogAction(isDeleteWorkoutDialogVisible))
                        .padding(
                            horizontal = 48.dp,
                            vertical = 12.dp,
                        ),
                    text = stringResource(R.string.delete_workout),
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onBackground
                        .copy(alpha = ContentAlpha.high),
                )
            }

            // Reserves empty space at the end of the column so the floating add button, drawn over
            // the column in the bottom-end corner, does not cover the last row.
            Spacer(
                modifier = Modifier
                    .height(72.dp)
            )
        }

        // Sits in the outer Box after the column, so it is drawn on top of the content and aligned
        // to the bottom-end corner independently of how long the list is.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(16.dp)
                .align(Alignment.BottomEnd)
        ) {
            SLFab(
                text = stringResource(R.string.add_exercise),
                iconDrawable = painterResource(R.drawable.icon_add),
                action = addExerciseAction(
                    proStatus = proStatus,
                    activity = activity,
                    addExerciseResult = addExerciseResult
                )
            )
        }
    }

    // The dialog is emitted outside the Box and follows the hoisted flag, so any handler that
    // flips isDeleteWorkoutDialogVisible shows or hides it on the next recomposition.
    if (isDeleteWorkoutDialogVisible.value) {
        DeleteWorkoutDialog(
            deleteWorkoutConfirmAction(
                activity = activity,
                isDeleteWorkoutDialogVisible = isDeleteWorkoutDialogVisible
            ),
            dismissDeleteDialogAction(
                isDeleteWorkoutDialogVisible = isDeleteWorkoutDialogVisible
            )
        )
    }

    // Both checks are needed: the flag alone could be true while no date exists, and the null
    // check also lets workoutDate be passed as a non-null Long.
    if (isDatePickerVisible.value && workoutDate != null) {
        SLDatePicker(
            date = workoutDate,
            datePickedAction = datePickedAction(activity, isDatePickerVisible),
            dismissAction = dismissDatePickerAction(isDatePickerVisible)
        )
    }
}
