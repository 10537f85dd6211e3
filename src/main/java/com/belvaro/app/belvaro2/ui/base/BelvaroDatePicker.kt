/*
 * Shows a themed Material 3 date picker dialog that converts between an Instant and the picker's
 * UTC-midnight milliseconds by going through the calendar date in the system time zone. The
 * initial date and the optional bounds are reduced to local dates before being handed to the
 * picker. A confirmed pick is returned as the start of that day in the system zone. Visibility
 * lives in local state, and nothing in this file sets it back to true once it is cleared.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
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
import androidx.compose.ui.tooling.preview.Preview

import com.belvaro.app.belvaro2.theme.BelvaroTheme

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

@Preview
@Composable
fun Preview_BelvaroDatePicker() {
  BelvaroTheme {
    // Epoch zero is a date in the system zone, so in zones west of UTC the preview opens on 31
    // December 1969.
    BelvaroDatePicker(Instant.ofEpochMilli(0), onDismiss = { }, onDatePicked = { })
  }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BelvaroDatePicker(
  initialDate: Instant,
  minimumAllowedDate: Instant? = null,
  maxDate: Instant? = null,
  onDismiss: () -> Unit,
  onDatePicked: (Instant) -> Unit,
) {
  // The picker holds a day as UTC midnight. For example, 00:30 on 2 March in UTC+2 is 22:30 UTC on
  // 1 March, but it reads as 2 March locally, so the picker opens on 2 March.
  val datePickerState = rememberDatePickerState(
    initialSelectedDateMillis = initialDate.atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
    selectableDates = object : SelectableDates {
      // Both bounds are inclusive, and a null bound leaves that side open. The picker's day is
      // read in UTC, while each bound is read in the system zone.
      override fun isSelectableDate(utcTimeMillis: Long): Boolean = (minimumAllowedDate == null || Instant.ofEpochMilli(utcTimeMillis).atOffset(ZoneOffset.UTC).toLocalDate() >= minimumAllowedDate.atZone(ZoneId.systemDefault()).toLocalDate()) &&
        (maxDate == null || Instant.ofEpochMilli(utcTimeMillis).atOffset(ZoneOffset.UTC).toLocalDate() <= maxDate.atZone(ZoneId.systemDefault()).toLocalDate())
    }
  )

  // Cleared once a date is picked or the dialog is dismissed.
  var showDialog by remember { mutableStateOf(true) }

  // Returns after the remembered state is created. Nothing here sets showDialog back to true, so
  // the dialog stays hidden while this call remains in composition.
  if (!showDialog) return // Date Picker is hidden, nothing to show.

  // Hides the dialog and notifies the parent on tap-outside or back.
  val onDismissAndHide = remember(onDismiss) {
    {
      showDialog = false
      onDismiss()
    }
  }

  DatePickerDialog(
    onDismissRequest = onDismissAndHide,
    confirmButton = {
      val onConfirm: () -> Unit = remember(datePickerState, onDatePicked) {
        {
          // With no day selected, OK does nothing and the dialog stays open.
          datePickerState.selectedDateMillis?.let { ms ->
            showDialog = false
            val local = Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC).toLocalDate()
            // Returns local midnight of the chosen day. Picking 2 March in UTC+2 yields 22:00 UTC
            // on 1 March.
            onDatePicked(local.atStartOfDay(ZoneId.systemDefault()).toInstant())
          }
        }
      }
      TextButton(onClick = onConfirm) { Text(text = "OK", color = ButtonDefaults.textButtonColors().contentColor) }
    },
    dismissButton = {
      val onCancel = remember(onDismiss) {
        {
          // Cancel takes the same path as a tap outside or back.
          showDialog = false
          onDismiss()
        }
      }
      TextButton(onClick = onCancel) { Text(text = "Cancel", color = ButtonDefaults.textButtonColors().contentColor) }
    },
    colors = DatePickerDefaults.colors(containerColor = BelvaroTheme.colors.surface),
  ) {
    // Days outside the bounds are disabled, so they are drawn with the 38% alpha colour.
    DatePicker(
      datePickerState,
      colors = DatePickerDefaults.colors(
        titleContentColor = BelvaroTheme.colors.onSurface,
        headlineContentColor = BelvaroTheme.colors.onSurface,
        weekdayContentColor = BelvaroTheme.colors.onSurface,
        subheadContentColor = BelvaroTheme.colors.onSurface,
        yearContentColor = BelvaroTheme.colors.onSurface,
        selectedYearContentColor = BelvaroTheme.colors.onPrimary,
        selectedYearContainerColor = BelvaroTheme.colors.primary,
        dayContentColor = BelvaroTheme.colors.onSurface,
        disabledDayContentColor = BelvaroTheme.colors.onSurface.copy(alpha = 0.38f),
        todayContentColor = BelvaroTheme.colors.primary,
        todayDateBorderColor = BelvaroTheme.colors.primary,
        selectedDayContainerColor = BelvaroTheme.colors.primary,
        selectedDayContentColor = BelvaroTheme.colors.onPrimary
      )
    )
  }
}
