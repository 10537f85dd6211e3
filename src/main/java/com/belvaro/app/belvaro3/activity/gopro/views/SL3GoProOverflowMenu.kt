/*
 * Shows an overflow dropdown with a support item and two account items whose enabled state and
 * opacity follow the sign-in flag. The caller owns the expanded state. The menu shows only while
 * expanded is true and reports dismiss requests through onDismiss. Item clicks call their
 * callbacks without closing the menu here.
 */
package com.belvaro.app.belvaro3.activity.gopro.views

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Callbacks are passed straight through unwrapped, so closing the menu after an action is up to
 * each callback.
 */
@Composable
fun SL3GoProOverflowMenu(
    expanded: Boolean,
    isSignedIn: Boolean,
    onDismiss: () -> Unit,
    onContactSupport: () -> Unit,
    onSignOut: () -> Unit,
    onDeleteAccount: () -> Unit,
) {
    // If the caller does not set expanded to false inside onDismiss, the menu stays open.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
    ) {
        // This item has no enabled flag, so support stays reachable whether or not the user is
        // signed in.
        DropdownMenuItem(
            text = { Text(stringResource(R.string.sl3_gopro_overflow_contact_support)) },
            onClick = onContactSupport,
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.icon3_email),
                    contentDescription = null
                )
            }
        )
        // Account actions are dimmed while signed out
        val disabledAlpha = if (isSignedIn) 1f else 0.38f
        // Signed out, enabled is false, which blocks clicks. disabledAlpha of 0.38 also dims the
        // text and icon through the alpha modifier.
        DropdownMenuItem(
            text = {
                Text(
                    text = stringResource(R.string.sl3_gopro_overflow_sign_out),
                    modifier = Modifier.alpha(disabledAlpha),
                    style = SL3.typography.bodyLarge
                )
            },
            onClick = onSignOut,
            enabled = isSignedIn,
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.icon3_signout),
                    contentDescription = null,
                    modifier = Modifier.alpha(disabledAlpha),
                )
            },
        )
        // Dimming here copies the error color with disabledAlpha rather than using a modifier.
        // Signed in keeps the full error color, while signed out gives it at 0.38 opacity.
        DropdownMenuItem(
            text = {
                Text(
                    text = stringResource(R.string.sl3_gopro_overflow_delete_account),
                    color = SL3.colors.error.copy(alpha = disabledAlpha),
                    style = SL3.typography.bodyLarge
                )
            },
            onClick = onDeleteAccount,
            enabled = isSignedIn,
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.icon3_deleteaccount),
                    contentDescription = null,
                    tint = SL3.colors.error.copy(alpha = disabledAlpha),
                )
            },
        )
    }
}
