/*
 * Shows a two-button Material 3 alert dialog styled with SL3 typography and colors. It keeps no
 * visibility state, so it appears whenever composed and the caller hides it from onConfirm or
 * onDismiss.
 */
package com.belvaro.app.belvaro3.activity.gopro.views

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Asks the user to confirm an action. Cancel, a tap outside and back all call onDismiss; a
 * destructive action draws its confirm button in the error color.
 */
@Composable
fun SL3ConfirmationDialog(
    title: String,
    description: String,
    confirmText: String,
    cancelText: String,
    isDestructive: Boolean = false,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Nothing here closes the dialog on confirm, so the caller decides whether confirming also
    // hides it.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = title,
                style = SL3.typography.headlineSmall,
            )
        },
        text = {
            Text(
                text = description,
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.bodyMedium,
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // Only this label depends on isDestructive; with the default false it uses the
                // primary color.
                Text(
                    text = confirmText,
                    color = if (isDestructive) SL3.colors.error else SL3.colors.primary,
                    style = SL3.typography.labelLarge,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // With no color set, the cancel label takes TextButton's default content color.
                Text(
                    text = cancelText,
                    style = SL3.typography.labelLarge,
                )
            }
        },
    )
}
