package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.compose.util.generateInstant
import com.belvaro.app.compose.util.toZonedDateTime
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.datetime.date.datepicker

@Composable
fun SLDatePicker(
    dateTimeMillis: Long,
    onDateTimeChanged: (Long) -> Unit,
    onDismiss: () -> Unit
) {

    val dateTime = dateTimeMillis.toZonedDateTime()

    // compose-material-dialogs 0.5.1: the dialog object is remembered and built on every
    // composition. OK, Cancel and an outside close all run the same steps: tell the caller, then
    // hide.
    val dialogState = remember {
        MaterialDialog(onCloseRequest = { dialog ->
            onDismiss()
            dialog.hide()
        })
    }
    dialogState.build(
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
    ) {
        datepicker(
            initialDate = dateTime!!.toLocalDate(),
        ) {
            // Keeps the original time of day, only the date part changes
            val newDateTimeMillis = generateInstant(
                it.year, it.monthValue, it.dayOfMonth,
                dateTime.hour, dateTime.minute, dateTime.second, dateTime.nano,
                null
            )
            // The picker waits for OK, so this runs when OK is pressed, before onDismiss.
            onDateTimeChanged(newDateTimeMillis)
        }
    }
    // The dialog shows itself as soon as this composable enters the tree. The caller closes it by
    // leaving this out of the tree after onDismiss.
    LaunchedEffect(dialogState) {
        dialogState.show()
    }
}
