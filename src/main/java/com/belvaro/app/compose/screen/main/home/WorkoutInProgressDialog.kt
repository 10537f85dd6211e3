package com.belvaro.app.compose.screen.main.home

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLDialog

/**
 * Shown when another workout is tapped while one is still in progress. Resume goes back to the
 * ongoing workout; start new asks next whether to discard it (WorkoutDiscardDialog). Cancel, back
 * and a tap outside only close the dialog.
 */
@Composable
fun WorkoutInProgressDialog(
    onStartNewWorkout: () -> Unit,
    onResumeWorkout: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Resume is the confirm action and start new is only the additional one. The primary button
    // keeps the ongoing workout, and dropping it takes a second step.
    SLDialog(
        title = stringResource(R.string.workout_in_progress),
        confirmText = stringResource(R.string.home_resume_workout),
        additionalText = stringResource(R.string.home_start_new_workout),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onResumeWorkout,
        onAdditionalClick = onStartNewWorkout,
        onDismiss = onDismiss,
    ) {
        // The text style and alpha match WorkoutDiscardDialog, so the two dialogs in this flow
        // look the same.
        Text(
            text = stringResource(R.string.workout_in_progress_message),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1,
        )
    }
}
