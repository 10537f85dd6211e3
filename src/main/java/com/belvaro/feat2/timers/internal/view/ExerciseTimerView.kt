/*
 * Shows the success and failure timers of one exercise and lets the user copy them to other
 * exercises. Each timer row shows its formatted timer value and passes its click to the caller.
 * The "apply to" row only sets a saved flag, and that flag composes the selection dialog. The
 * system back button and the toolbar both call onBackPress.
 */
package com.belvaro.feat2.timers.internal.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.item.SL_TwoLineItem_TextValue
import com.belvaro.feat2.timers.internal.dialog.ApplyToAllTimerDialog
import com.belvaro.feat2.timers.internal.util.formatTimerSecondsToMinutes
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
    // Returning here, before the dialog flag is remembered, means nothing at all is drawn while no
    // exercise is given, not even the dialog.
    if (exercise == null) return

    // rememberSaveable keeps an open dialog open when the activity is recreated, such as on
    // rotation.
    var isApplyToAllDialogShown by rememberSaveable { mutableStateOf(false) }

    // System back goes to the same callback as the toolbar, so both exits behave alike.
    BackHandler(onBack = onBackPress)

    Column(modifier = modifier) {
        // A null name gives an empty title rather than the text "null".
        SLToolbar(title = exercise.name ?: "", true, onBackPress = onBackPress)

        // The rows scroll so they stay reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // timer "success"
            SL_TwoLineItem_TextValue(
                titleText = stringResource(id = R.string.success),
                subtitleText = stringResource(id = R.string.success_desc),
                endText = formatTimerSecondsToMinutes(exercise.successTimer),
                onClick = onSuccessClick
            )
            // timer "failure"
            SL_TwoLineItem_TextValue(
                titleText = stringResource(id = R.string.failure),
                subtitleText = stringResource(id = R.string.failure_desc),
                endText = formatTimerSecondsToMinutes(exercise.failTimer),
                onClick = onFailClick
            )
            // "Apply to" button
            Column(
                modifier = Modifier
                    .clickable { isApplyToAllDialogShown = true }
                    .padding(horizontal = 24.dp, vertical = 8.dp),
            ) {
                Text(
                    text = stringResource(id = R.string.apply_to),
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                )
            }
        }
    }

    // The dialog gets the current exercise id and the full list. It is closed by a selection or a
    // dismissal. On a selection, the chosen strings reach the caller before the flag is cleared.
    if (isApplyToAllDialogShown) {
        ApplyToAllTimerDialog(
            exerciseId = exercise.id,
            exercises = allExercises,
            onExercisesSelected = {
                onApplyToExercises(it)
                isApplyToAllDialogShown = false
            },
            onDismissDialog = { isApplyToAllDialogShown = false }
        )
    }
}
