package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.util.generateInstant
import com.belvaro.app.compose.util.toZonedDateTime
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.datetime.date.datepicker

@Composable
fun SLDatePicker(
    dateTimeMillis: Long,
    onDateTimeChanged: (Long) -> Unit,
    onDismiss: () -> Unit
) {

    val dateTime = toZonedDateTime(dateTimeMillis)

    val dialogState = rememberMaterialDialogState()
    // OK, Cancel and an outside close all run the same steps: tell the caller, then hide.
    MaterialDialog(
        dialogState = dialogState,
        onCloseRequest = {
            onDismiss()
            dialogState.hide()
        },
        buttons = {
            positiveButton(stringResource(id = R.string.ok), onClick = {
                onDismiss()
                dialogState.hide()
            })
            negativeButton(stringResource(id = R.string.cancel), onClick = {
                onDismiss()
                dialogState.hide()
            })
        },
        content = {
            datepicker(
                initialDate = dateTime!!.toLocalDate(),
            ) {
                // Keeps the original time of day, only the date part changes
                val newDateTimeMillis = generateInstant(
                    it.year, it.monthValue, it.dayOfMonth,
                    dateTime.hour, dateTime.minute, dateTime.second, dateTime.nano,
                    null
                )
                // Runs on each date the user picks, before any button is pressed.
                onDateTimeChanged(newDateTimeMillis)
            }
        }
    )
    // The dialog shows itself on any composition where it is not yet showing, so it opens as soon
    // as this composable enters the tree. The caller closes it by leaving this out of the tree
    // after onDismiss.
    if (!dialogState.showing) {
        dialogState.show()
    }
}
