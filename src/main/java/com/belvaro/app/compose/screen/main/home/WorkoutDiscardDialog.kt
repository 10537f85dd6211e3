package com.belvaro.app.compose.screen.main.home

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLDialog

/**
 * Asks before the workout in progress is thrown away to start another one. Discard deletes the
 * ongoing workout and starts the chosen one; cancel, back and a tap outside keep it.
 */
@Composable
fun WorkoutDiscardDialog(
    onDiscard: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Discard is wired as the confirm action, so the confirming button is the one that throws the
    // ongoing workout away.
    SLDialog(
        title = stringResource(R.string.discard_workout),
        confirmText = stringResource(R.string.discard),
        dismissText = stringResource(R.string.cancel),
        onConfirm = onDiscard,
        onDismiss = onDismiss,
    ) {
        // The message uses high content alpha on the surface colour, the same as
        // WorkoutInProgressDialog.
        Text(
            text = stringResource(R.string.discard_workout_message),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1,
        )
    }
}
