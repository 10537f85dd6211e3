/*
 * Asks the user to confirm switching to another workout, passing the answer straight to the
 * caller's two callbacks and keeping no state of its own.
 */
package com.belvaro.app.compose.screen.logworkout.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLAlertDialog

@Composable
internal fun LogWorkoutDefinitionConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Confirming only calls onConfirm, with no onDismiss afterwards, so the caller must hide the
    // dialog itself.
    SLAlertDialog(
        title = stringResource(R.string.switch_workout),
        text = stringResource(R.string.switch_workout_question),
        confirmButtonText = stringResource(R.string.switch_option),
        dismissButtonText = stringResource(R.string.cancel),
        onConfirmButtonClick = onConfirm,
        onDismissButtonClick = onDismiss
    )
}
