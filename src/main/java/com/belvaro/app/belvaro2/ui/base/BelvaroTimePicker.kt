/*
 * Shows a Material3 time picker in a dialog and hands the chosen time back as a LocalTime.
 * BelvaroTimePicker holds the picker state, styles the picker with the app's theme colors and
 * passes it as content to TimePickerDialog. TimePickerDialog lays out an optional title, the
 * content and a row of buttons. OK reads hour and minute from the shared state, while Cancel and a
 * dismiss from outside the dialog both call onDismiss.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.branding.surface2Color
import com.belvaro.lib.core.temp.data.model.base.Theme

import java.time.LocalTime

/**
 * Renders the picker in the dark theme with no-op callbacks, so it starts at the default 9:00 in
 * 12-hour mode.
 */
@Preview
@Composable
fun Preview_BelvaroTimePicker() {
    SLTheme(Theme.DARK, false) {
        BelvaroTimePicker(onDismiss = {}, onTimePicked = {})
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BelvaroTimePicker(
    time: LocalTime = LocalTime.of(9, 0),
    is24Hour: Boolean = false,
    onDismiss: () -> Unit,
    onTimePicked: (LocalTime) -> Unit
) {
    // The state is remembered, so time and is24Hour are read only on first composition and later
    // changes to them do not reset the picker. For example, 14:30 with is24Hour false shows 2:30
    // PM.
    val state = rememberTimePickerState(
        initialHour = time.hour,
        initialMinute = time.minute,
        is24Hour = is24Hour
    )

    // OK calls only onTimePicked and never onDismiss, so the caller must hide the dialog itself.
    // state.hour runs from 0 to 23 even in 12-hour mode, so 2:30 PM becomes LocalTime.of(14, 30).
    // The colors come from the Material (not Material3) theme and surface2Color.
    TimePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onTimePicked(LocalTime.of(state.hour, state.minute)) }) { Text("OK") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        content = {
            TimePicker(
                state = state,
                colors = TimePickerDefaults.colors(
                    clockDialColor = surface2Color,
                    clockDialUnselectedContentColor = MaterialTheme.colors.onSurface,
                    selectorColor = MaterialTheme.colors.primary,
                    containerColor = MaterialTheme.colors.primary,
                    periodSelectorBorderColor = MaterialTheme.colors.primary,
                    periodSelectorSelectedContainerColor = MaterialTheme.colors.primary,
                    periodSelectorUnselectedContainerColor = MaterialTheme.colors.surface,
                    periodSelectorSelectedContentColor = MaterialTheme.colors.onPrimary,
                    periodSelectorUnselectedContentColor = MaterialTheme.colors.onSurface,
                    timeSelectorSelectedContainerColor = MaterialTheme.colors.primary,
                    timeSelectorUnselectedContainerColor = surface2Color,
                    timeSelectorSelectedContentColor = MaterialTheme.colors.onPrimary,
                    timeSelectorUnselectedContentColor = MaterialTheme.colors.onSurface,
                )
            )
        },
    )
}

/**
 * Generic dialog frame. The caller supplies the body and the buttons, and the title defaults to
 * "Select Time".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePickerDialog(
    title: String? = "Select Time",
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)? = null,
    containerColor: Color = MaterialTheme.colors.surface,
    content: @Composable () -> Unit,
) {
    // Turning off the platform default width lets the dialog take the width of its content instead
    // of a fixed window width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        // The minimum intrinsic width and height wrap the surface tightly around the picker. The
        // background is drawn with the same shape and color as the Surface.
        Surface(
            modifier =
            Modifier
                .width(IntrinsicSize.Min)
                .height(IntrinsicSize.Min)
                .background(containerColor, MaterialTheme.shapes.large),
            shape = MaterialTheme.shapes.large,
            color = containerColor,
            tonalElevation = 6.dp,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null title drops the header, and the content then starts at the top edge.
                if (title != null) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.caption,
                        color = MaterialTheme.colors.onSurface,
                        modifier =
                        Modifier
                            .padding(PaddingValues(start = 24.dp, end = 24.dp, top = 20.dp))
                            .align(Alignment.Start)
                    )
                }
                content()
                // The row fills the width and aligns to the end, so the buttons sit at the right
                // edge with dismiss placed before confirm.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Without a dismissButton, only the confirm button is shown, and the user can
                    // still close the dialog from outside through onDismissRequest.
                    dismissButton?.invoke()
                    confirmButton()
                }
            }
        }
    }

}
