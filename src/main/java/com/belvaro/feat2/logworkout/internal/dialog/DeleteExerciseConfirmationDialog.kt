/*
 * Shows a confirmation alert before removing one exercise from the workout being logged, and
 * passes that exercise's id back to the caller on confirm.
 */
package com.belvaro.feat2.logworkout.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLAlertDialog
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Confirming calls onConfirm with exercise.id and then onDismiss, so both buttons end by calling
 * onDismiss; a null exercise name falls back to the literal "exercise" in the message.
 */
@Composable
internal fun DeleteExerciseConfirmationDialog(
    exercise: Exercise,
    onConfirm: (exerciseId: String) -> Unit,
    onDismiss: () -> Unit,
) = SLAlertDialog(
    title = stringResource(id = R.string.remove_exercise),
    message = stringResource(
        id = R.string.this_will_remove_exercise,
        exercise.name ?: "exercise"
    ),
    positiveText = stringResource(id = R.string.remove),
    negativeText = stringResource(id = R.string.cancel),
    onPositiveButtonClicked = {
        onConfirm(exercise.id)
        onDismiss()
    },
    onNegativeButtonClicked = { onDismiss() },
)
