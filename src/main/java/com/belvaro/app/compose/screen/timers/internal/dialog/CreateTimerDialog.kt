/*
 * Shows a dialog with side-by-side minute and second pickers and reports their combined total in
 * seconds when the user confirms. The picker values live in remembered state local to this
 * composable; each picker writes its own value through onValueChange, and the confirm handler
 * reads both.
 */
package com.belvaro.app.compose.screen.timers.internal.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import com.chargemap.compose.numberpicker.NumberPicker
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLDialog

/** Dialog for creating a timer; confirms the chosen duration in seconds. */
@Composable
internal fun CreateTimerDialog(
    title: String,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Defaults to 1 minute 30 seconds, so confirming untouched pickers reports 90; remember keeps
    // these values across recompositions but resets them when the dialog leaves composition.
    var minutesValue by remember { mutableStateOf(1) }
    var secondsValue by remember { mutableStateOf(30) }

    // The total is minutes times 60 plus seconds, e.g. 2 min 15 sec gives 135. Totals range from 0
    // (both pickers at zero is allowed) to 60 * 60 + 59 = 3659.
    SLDialog(
        title = title,
        confirmText = stringResource(R.string.ok),
        cancelText  = stringResource(R.string.cancel),
        onConfirm = {
            onConfirm(minutesValue * 60 + secondsValue)
        },
        onDismiss = onDismiss,
        dismissOnConfirm = true,
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Minutes run 0..60 inclusive, and the label lambda renders each value with a suffix,
            // e.g. 5 shows as "5min".
            NumberPicker(
                value = minutesValue,
                onValueChange = { minutesValue = it },
                range = 0..60,
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    fontWeight = FontWeight.Bold,
                ),
                label = { "${it}min" },
            )
            // Seconds stop at 59, since a full 60 seconds is already expressible as one more
            // minute.
            NumberPicker(
                value = secondsValue,
                onValueChange = { secondsValue = it },
                range = 0..59,
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    fontWeight = FontWeight.Bold,
                ),
                label = { "${it}sec" },
            )
        }
    }
}
