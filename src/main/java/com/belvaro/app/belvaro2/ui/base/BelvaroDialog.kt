/*
 * Two Compose dialogs share one look: a Dialog window holding a flat card with 16 dp rounded
 * corners on the theme's surface colour, and a padded column that opens with the title in h6. The
 * alert adds a message and a right-aligned button row, and lets isCancelable decide whether back
 * and outside taps dismiss it. The content dialog centres its column and places the caller's
 * composable under the title. Both take colours and text styles from BelvaroTheme.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.belvaro.app.belvaro2.theme.BelvaroTheme

/**
 * Alert with a title, a message and up to two buttons. A blank dismissText shows no dismiss
 * button. When isCancelable, back and a tap outside call onDismiss; otherwise only the buttons
 * close it.
 */
@Composable
fun BelvaroDialog_Alert(
    title: String,
    text: String,
    dismissText: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    isCancelable: Boolean,
) {
    // onDismissRequest fires only for the back and outside taps that the properties allow. With
    // isCancelable false, onDismiss runs only from the dismiss button.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = isCancelable,
            dismissOnClickOutside = isCancelable,
        ),
    ) {
        // Zero elevation draws the card without a shadow.
        Card(
            shape = RoundedCornerShape(16.dp),
            backgroundColor = BelvaroTheme.colors.surface,
            elevation = 0.dp,
        ) {
            // The 16 dp spacing separates the title, the message and the button row. The 24 dp
            // padding keeps them off the card's edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = title,
                    style = BelvaroTheme.typography.h6,
                    color = BelvaroTheme.colors.onSurface,
                )
                Text(
                    text = text,
                    style = BelvaroTheme.typography.body1,
                    color = BelvaroTheme.colors.onSurface,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                ) {
                    // isNotBlank also hides the button for whitespace-only text, so a dismissText
                    // of " " shows only the confirm button.
                    if (dismissText.isNotBlank()) {
                        TextButton(onClick = onDismiss) {
                            Text(
                                text = dismissText,
                                style = BelvaroTheme.typography.button,
                                color = BelvaroTheme.colors.onSurface,
                            )
                        }
                    }
                    // The confirm button always shows and does not close the dialog by itself. The
                    // caller has to remove the dialog from composition in onConfirm.
                    TextButton(onClick = onConfirm) {
                        // The primary colour sets the confirm label apart from the dismiss label,
                        // which is drawn in onSurface.
                        Text(
                            text = confirmText,
                            style = BelvaroTheme.typography.button,
                            fontWeight = FontWeight.Bold,
                            color = BelvaroTheme.colors.primary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Dialog with a title above caller content, such as a progress indicator. Back and a tap outside
 * call onDismissRequest; a caller that passes a no-op keeps the dialog up until it removes it.
 */
@Composable
fun BelvaroDialog_Content(
    title: String,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Default DialogProperties apply, so back and outside taps both reach onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            shape = RoundedCornerShape(16.dp),
            backgroundColor = BelvaroTheme.colors.surface,
            elevation = 0.dp,
        ) {
            // Unlike the alert, this column centres its children, so a narrow content item such as
            // a spinner sits in the middle under the title.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    style = BelvaroTheme.typography.h6,
                    color = BelvaroTheme.colors.onSurface,
                )
                // The caller's content comes last, 16 dp below the title.
                content()
            }
        }
    }
}
