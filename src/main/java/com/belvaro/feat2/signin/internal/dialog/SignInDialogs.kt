/*
 * Two sign-in status dialogs built on the shared SL dialog components: a failure alert showing a
 * message and a non-closable progress spinner.
 */
package com.belvaro.feat2.signin.internal.dialog

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLAlertDialog
import com.belvaro.compose.ui.SLContentDialog

@Composable
fun SignInFailedDialog(
    message: String,
    onDismiss: () -> Unit,
) {
    // Confirm gets empty text and a no-op action, so the OK dismiss is the only action reaching
    // the caller.
    SLAlertDialog(
        title = stringResource(id = R.string.sign_in_failed),
        content = message,
        confirm = "",
        dismiss = stringResource(id = R.string.ok),
        confirmAction = { },
        dismissAction = onDismiss,
        false,
    )
}

@Composable
fun SignInOngoingDialog() {
    // The no-op dismissAction means this dialog stays shown for as long as the caller keeps
    // composing it.
    SLContentDialog(
        title = stringResource(id = R.string.signing_in),
        dismissAction = {},
    ) {
        CircularProgressIndicator()
    }
}
