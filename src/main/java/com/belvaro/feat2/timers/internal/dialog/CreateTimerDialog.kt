/*
 * Shows a dialog with a minutes picker (0 to 60) and a seconds picker (0 to 59), starting at 1 min
 * 30 sec; confirming passes the total in seconds to onConfirm, while dismissing calls onDismiss
 * with no value.
 */
package com.belvaro.feat2.timers.internal.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.chargemap.compose.numberpicker.NumberPicker
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLDialog

@Composable
internal fun CreateTimerDialog(
    title: String,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Both values live in remembered state, so picks survive recomposition.
    var minutes by remember {
        mutableStateOf(1)
    }
    var seconds by remember {
        mutableStateOf(30)
    }

    // The confirm lambda is remembered against onConfirm, so a new callback rebuilds it. It reads
    // the state when clicked, so it always sees the latest picks: 2 min 15 sec gives 2*60+15 =
    // 135, and the largest pick, 60:59, gives 3659.
    SLDialog(
        title = title,
        confirmText = stringResource(id = R.string.ok),
        cancelText = stringResource(id = R.string.cancel),
        onConfirm = remember(onConfirm) {
            {
                // Total duration in seconds
                onConfirm(minutes * 60 + seconds)
            }
        },
        onDismiss = onDismiss,
        contentFix = true
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The range reaches 60, so a full hour can be set on minutes alone. A pick of 0 min 0
            // sec is allowed and confirms 0.
            NumberPicker(
                value = minutes,
                onValueChange = remember {
                    {
                        // This setter is remembered with no keys; it writes through the delegated
                        // state, so it stays valid across recompositions.
                        minutes = it
                    }
                },
                range = (0..60),
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    fontWeight = FontWeight.Bold
                ),
                label = {
                    "${it}min"
                },
            )
            // Seconds stop at 59, so each total maps to exactly one pair of picks.
            NumberPicker(
                value = seconds,
                onValueChange = remember {
                    {
                        seconds = it
                    }
                },
                range = (0..59),
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    fontWeight = FontWeight.Bold
                ),
                label = {
                    "${it}sec"
                },
            )
        }
    }
}
