/*
 * Shows a confirmation dialog before removing one exercise and hands that exercise's id back to
 * the caller.
 */
package com.belvaro.app.compose.screen.logworkout.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.lib.core.temp.data.model.workout.Exercise

@Composable
fun DeleteExerciseConfirmationDialog(
    exercise: Exercise,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Confirming calls onConfirm with the id and then onDismiss, so the dialog also closes; a null
    // name falls back to the literal "exercise" in the message.
    SLAlertDialog(
        title = stringResource(id = R.string.remove_exercise),
        text = stringResource(R.string.this_will_remove_exercise, exercise.name ?: "exercise"),
        confirmButtonText = stringResource(id = R.string.remove),
        dismissButtonText = stringResource(id = R.string.cancel),
        onConfirmButtonClick = {
            onConfirm(exercise.id)
            onDismiss()
        },
        onDismissButtonClick = onDismiss,
    )
}
