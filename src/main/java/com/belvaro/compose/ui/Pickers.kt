/*
 * Shows a date-picker dialog for an epoch-millis timestamp and reports the picked date joined with
 * the original time of day. The dialog state is remembered across recompositions and shown on
 * entering composition. Closing from outside, OK and Cancel all call onDismiss before hiding the
 * dialog.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.R
import com.belvaro.compose.util.generateInstant
import com.belvaro.compose.util.toZonedDateTime
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import com.vanpra.composematerialdialogs.datetime.date.datepicker

@Composable
fun SLDatePicker(dateTime: Long, onDateTimeChanged: (Long) -> Unit, onDismiss: () -> Unit) {
    val time = dateTime.toZonedDateTime()
    val dialogState = rememberMaterialDialogState()
    MaterialDialog(
        dialogState = dialogState,
        onCloseRequest = {
            onDismiss()
            dialogState.hide()
        },
        buttons = {
            positiveButton(stringResource(R.string.ok)) {
                onDismiss()
                dialogState.hide()
            }
            negativeButton(stringResource(R.string.cancel)) {
                onDismiss()
                dialogState.hide()
            }
        }
    ) {
        // The picker starts on the calendar date of the incoming timestamp as converted by
        // toZonedDateTime.
        datepicker(time!!.toLocalDate()) {
            // Keep the original time of day, only the date changes
            val epochMillis = generateInstant(
                year = it.year,
                month = it.monthValue,
                day = it.dayOfMonth,
                hour = time.hour,
                minute = time.minute,
                second = time.second,
                nanoOfSecond = time.nano,
                null
            )
            // OK and Cancel only dismiss, so the new value reaches the caller solely through this
            // callback.
            onDateTimeChanged(epochMillis)
        }
    }
    // The dialog is shown as soon as the picker enters composition
    if (!dialogState.showing) {
        // The check keeps show from being called again on each recomposition while visible; after
        // hide, a recomposition that still includes the picker would show it again.
        dialogState.show()
    }
}
