/*
 * Shows the success and fail timers of one exercise, each as a tappable row whose value is
 * formatted by formatTimerSecondsToMinutes, and forwards every tap or back press to the caller's
 * callbacks. The caller owns the exercise and any edits to it, and this composable keeps only one
 * piece of state: whether the apply-to dialog is open. Tapping the apply-to row opens a dialog
 * listing allExercises, and confirming it passes the chosen IDs up before closing it.
 */
package com.belvaro.app.compose.screen.timers.internal.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.screen.timers.internal.dialog.ApplyToAllTimerDialog
import com.belvaro.app.compose.screen.timers.internal.util.formatTimerSecondsToMinutes
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem_TextValue
import com.belvaro.lib.core.temp.data.model.workout.Exercise

@Composable
fun ExerciseTimerView(
    modifier: Modifier = Modifier,
    exercise: Exercise?,
    allExercises: List<Exercise>,
    onApplyToExercises: (List<String>) -> Unit,
    onSuccessClick: () -> Unit,
    onFailClick: () -> Unit,
    onBackPress: () -> Unit,
) {
    // With a null exercise the function returns before emitting anything, so no toolbar, rows,
    // dialog or back handler appear.
    val editedExercise = exercise ?: return

    // rememberSaveable keeps the dialog open across configuration changes such as rotation, where
    // plain remember would reset it to closed.
    var applyToAllDialogState by rememberSaveable { mutableStateOf(false) }
    // System back is routed to the same callback as the toolbar's back action, so both exits
    // behave alike.
    BackHandler { onBackPress() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null exercise name shows as an empty title rather than failing.
        SLToolbar(
            title = editedExercise.name ?: "",
            true,
            onBackPressed = onBackPress
        )

        // The inner column fills the space under the toolbar and scrolls, so the rows stay
        // reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SL_TwoLineItem_TextValue(
                title = stringResource(id = R.string.success),
                subtitle = stringResource(id = R.string.success_desc),
                value = formatTimerSecondsToMinutes(editedExercise.successTimer),
                onClick = onSuccessClick
            )
            SL_TwoLineItem_TextValue(
                title = stringResource(id = R.string.failure),
                subtitle = stringResource(id = R.string.failure_desc),
                value = formatTimerSecondsToMinutes(editedExercise.failTimer),
                onClick = onFailClick
            )

            // The clickable modifier comes before the padding, so the padded area is also part of
            // the tap target.
            Column(
                modifier = Modifier
                    .clickable {
                        applyToAllDialogState = true
                    }
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.apply_to),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1,
                )
            }
        }

    }

    // The dialog is shown only while the flag is true.
    if (applyToAllDialogState) {
        ApplyToAllTimerDialog(
            exerciseId = editedExercise.id,
            allExercises = allExercises,
            onConfirm = { exercisesIds ->
                onApplyToExercises(exercisesIds)
                applyToAllDialogState = false
            },
            onDismiss = { applyToAllDialogState = false }
        )
    }
}
