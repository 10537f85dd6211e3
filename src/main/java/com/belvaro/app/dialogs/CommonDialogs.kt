/*
 * Builds the alert dialog shown after a sign-in attempt by picking one of three title and message
 * pairs from the result event, and each branch ends with ok(). The branches are tried in order, so
 * an auth error wins over a cancelled flag.
 */
package com.belvaro.app.dialogs

import android.content.Context
import com.belvaro.app.R
import com.belvaro.app.firebase.isAuthError
import com.belvaro.app.parse.SignInResultEvent

fun buildSignInResultDialog(context: Context, event: SignInResultEvent): CustomAlertDialog.Builder {
    return when {

        isAuthError(event.error) -> {
            // Any provider name containing "facebook" in any case (e.g. "Facebook.com") picks the
            // Facebook label; a null or any other name falls back to the Google label.
            val provider = when (event.provider?.toLowerCase()?.contains("facebook")) {
                true -> R.string.provider_facebook
                else -> R.string.provider_google
            }.let(context.resources::getString)

            CustomAlertDialog.Builder(context)
                    .setTitle(R.string.login_error)
                    .setMessage(context.resources.getString(R.string.f__login_error_msg, provider))
                    .ok()
        }

        event.isCancelled -> {
            CustomAlertDialog.Builder(context)
                    .setTitle(R.string.already_logging_in_title)
                    .setMessage(R.string.already_logging_in_msg)
                    .ok()
        }

        else -> {
            CustomAlertDialog.Builder(context)
                    .setTitle(R.string.login_error)
                    .setMessage(R.string.provider_login_error_msg)
                    .ok()
        }
    }
}
