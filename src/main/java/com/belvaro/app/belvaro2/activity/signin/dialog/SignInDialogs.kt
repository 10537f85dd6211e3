/*
 * Two sign-in dialogs on the shared Belvaro dialogs: a failure alert with an OK action, and a
 * progress dialog the caller shows or hides.
 */
package com.belvaro.app.belvaro2.activity.signin.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroDialog_Alert
import com.belvaro.app.belvaro2.ui.base.BelvaroDialog_Content

@Composable
fun SignInFailedDialog(
    message: String,
    onDismiss: () -> Unit
) {
    // onDismiss is the only callback given that does something.
    BelvaroDialog_Alert(
        stringResource(R.string.key_signInFailed),
        message,
        "",
        stringResource(R.string.key_ok),
        {},
        onDismiss,
        false
    )
}

@Composable
fun SignInOngoingDialog() {
    BelvaroDialog_Content(
        stringResource(R.string.key_signingIn),
        {},
        {}
    )
}
