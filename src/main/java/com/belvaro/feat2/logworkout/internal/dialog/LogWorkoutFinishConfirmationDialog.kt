/*
 * Asks the user to confirm finishing the current workout, using the shared SLAlertDialog.
 */
package com.belvaro.feat2.logworkout.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLAlertDialog

/**
 * Both callbacks go to the buttons unchanged: Finish runs only onConfirm and Cancel only
 * onDismiss, and unlike exercise removal, no onDismiss call follows confirmation.
 */
@Composable
internal fun LogWorkoutFinishConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = SLAlertDialog(
    title = stringResource(id = R.string.finish_workout),
    message = stringResource(id = R.string.finish_workout_question),
    positiveText = stringResource(id = R.string.finish),
    negativeText = stringResource(id = R.string.cancel),
    onPositiveButtonClicked = onConfirm,
    onNegativeButtonClicked = onDismiss,
)
