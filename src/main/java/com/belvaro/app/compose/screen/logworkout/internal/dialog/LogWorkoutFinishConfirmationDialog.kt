/*
 * Asks the user to confirm finishing the current workout, passing the answer straight to the
 * caller's callbacks without holding any state.
 */
package com.belvaro.app.compose.screen.logworkout.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLAlertDialog

@Composable
internal fun LogWorkoutFinishConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Neither button hides the dialog here, so whether it stays shown depends only on the caller's
    // callbacks.
    SLAlertDialog(
        title = stringResource(R.string.finish_workout),
        text = stringResource(R.string.finish_workout_question),
        confirmButtonText = stringResource(R.string.finish),
        dismissButtonText = stringResource(R.string.cancel),
        onConfirmButtonClick = onConfirm,
        onDismissButtonClick = onDismiss
    )
}
