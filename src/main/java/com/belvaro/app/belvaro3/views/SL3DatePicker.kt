/*
 * Shows a Material 3 date picker dialog that opens on the local calendar day of initialDate and
 * returns the chosen day as the start of that day in the system zone. Days before the local day of
 * minimumAllowedDate cannot be picked. The dialog hides itself through local state once it is
 * confirmed or dismissed.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SL3DatePicker(initialDate: Instant, minimumAllowedDate: Instant? = null, onDismiss: () -> Unit, onDatePicked: (Instant) -> Unit,) {
    // The picker works in UTC milliseconds, so the local calendar day is moved to UTC midnight
    val utcDate = initialDate.atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = utcDate,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                if (minimumAllowedDate != null) {
                    // The candidate is read as a UTC day, matching how the picker encodes days,
                    // and the minimum is read in the local zone; both become LocalDate values, so
                    // only dates are compared and the time of day is ignored.
                    val pickedDate = Instant.ofEpochMilli(utcTimeMillis).atOffset(ZoneOffset.UTC).toLocalDate()
                    val minimumDate = minimumAllowedDate.atZone(ZoneId.systemDefault()).toLocalDate()
                    return pickedDate >= minimumDate
                }

                // With no minimum, every day can be picked.
                return true
            }
        },
    )

    // Once this is false, the function returns before drawing anything, so the dialog stays hidden
    // while this remembered state lives.
    var showDialog: Boolean by remember { mutableStateOf(true) }
    if (!showDialog) return

    DatePickerDialog(
        onDismissRequest = { showDialog = false; onDismiss() },
        confirmButton = {
            TextButton(onClick = {
                val selectedDateUtc = datePickerState.selectedDateMillis
                if (selectedDateUtc != null) {
                    // The dialog closes only when a day is selected, so pressing OK with nothing
                    // selected keeps it open and calls neither callback.
                    showDialog = false
                    // Convert the picked UTC day back to the start of that day in the local zone
                    val localDate = Instant.ofEpochMilli(selectedDateUtc).atOffset(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant()
                    onDatePicked(localDate)
                }
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = { showDialog = false; onDismiss() }) { Text("Cancel") } },
    ) {
        DatePicker(state = datePickerState)
    }
}
