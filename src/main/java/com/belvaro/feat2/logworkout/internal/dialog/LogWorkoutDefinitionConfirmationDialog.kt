/*
 * Asks the user to confirm switching to another workout, using the shared SLAlertDialog with
 * localized title, message and button labels.
 */
package com.belvaro.feat2.logworkout.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLAlertDialog

/**
 * The callbacks are passed straight through: Switch runs onConfirm alone and Cancel runs
 * onDismiss, with no id or extra step added here.
 */
@Composable
internal fun LogWorkoutDefinitionConfirmationDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = SLAlertDialog(
    title = stringResource(id = R.string.switch_workout),
    message = stringResource(id = R.string.switch_workout_question),
    positiveText = stringResource(id = R.string.switch_option),
    negativeText = stringResource(id = R.string.cancel),
    onPositiveButtonClicked = onConfirm,
    onNegativeButtonClicked = onDismiss,
)
