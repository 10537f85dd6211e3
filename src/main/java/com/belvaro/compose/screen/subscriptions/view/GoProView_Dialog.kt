/*
 * Three composables build the dialogs for restoring purchases: two alerts that report the result
 * of a restore, and one shown while the restore is running. Each dialog takes its text from string
 * resources, and the caller decides when to show it.
 */
package com.belvaro.compose.screen.subscriptions.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLAlertDialog
import com.belvaro.compose.ui.SLDialog

@Composable
fun GoProView_Dialog_NoneRestored(
    onHelpPressed: () -> Unit,
    onDismiss: () -> Unit
) {
    SLAlertDialog(
        title = stringResource(R.string.no_purchse_recovered_title),
        desc = stringResource(R.string.no_purchase_recovered_desc),
        primaryText = stringResource(R.string.help),
        secondaryText = stringResource(R.string.cancel),
        onPrimaryPressed = {
            onHelpPressed()
            onDismiss()
        },
        onDismiss = onDismiss
    )
}

@Composable
fun GoProView_Dialog_PPRestored(
    onHelpPressed: () -> Unit,
    onDismiss: () -> Unit
) {
    // Wired the same way as the none-restored dialog; only the title and description resources
    // differ.
    SLAlertDialog(
        title = stringResource(R.string.pp_recovered_title),
        desc = stringResource(R.string.pp_recovered_desc),
        primaryText = stringResource(R.string.help),
        secondaryText = stringResource(R.string.cancel),
        onPrimaryPressed = {
            onHelpPressed()
            onDismiss()
        },
        onDismiss = onDismiss
    )
}

@Composable
fun GoProView_Dialog_RestoringPurchases(
    onDismiss: () -> Unit
) {
    // The primary handler does nothing here, so onDismiss is the only caller callback this dialog
    // can invoke.
    SLDialog(
        title = stringResource(R.string.restoring_purchases),
        desc = "",
        onPrimaryPressed = { },
        secondaryText = stringResource(R.string.cancel),
        onDismiss = onDismiss,
        showPhoenixImage = false,
        dialogActions = {
        }
    )
}
