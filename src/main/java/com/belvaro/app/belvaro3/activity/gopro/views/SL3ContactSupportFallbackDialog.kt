/*
 * Shows a dialog that gives a support email address and a block of device information, each with a
 * button that copies its text to the system clipboard. The main composable builds a scrollable
 * column inside an AlertDialog: a description, then the email section, then the device-info
 * section. Each section's button calls copyToClipboard and then sets its own remembered flag.
 * CopyButton reads that flag to switch its label and show a check icon. The OK button and an
 * outside dismiss request both call the same onDismiss callback.
 */
package com.belvaro.app.belvaro3.activity.gopro.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Both strings are shown exactly as passed. The dialog is visible whenever this is composed, so
 * hiding it is up to the caller: it must stop composing the dialog when onDismiss fires.
 */
@Composable
fun SL3ContactSupportFallbackDialog(
    supportEmail: String,
    deviceInfo: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // The email and the device info each have their own flag, so copying one never marks the other
    // as copied. remember keeps a flag across recompositions, and nothing here sets it back to
    // false. It only resets when the dialog leaves composition and is shown again.
    var emailCopied by remember { mutableStateOf(false) }
    var infoCopied by remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // Uses the platform's own OK string, so the app needs no resource of its own for
                // this button.
                Text(text = stringResource(android.R.string.ok))
            }
        },
        title = {},
        text = {
            Column(Modifier
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.sl3_gopro_contact_fallback_description),
                    style = SL3.typography.bodyMedium,
                    color = SL3.colors.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(10.dp))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.sl3_gopro_contact_fallback_send_email_title),
                    style = SL3.typography.titleLarge,
                    color = SL3.colors.onSurface
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.sl3_gopro_contact_fallback_send_email_desc),
                    style = SL3.typography.bodyMedium,
                    color = SL3.colors.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Modifier order matters here. clip comes before background so the fill follows
                // the 12dp rounded corners, and padding comes last so the 12dp inset sits inside
                // the tinted box.
                Text(
                    text = supportEmail,
                    style = SL3.typography.bodyLarge,
                    color = SL3.colors.onSurface,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(SL3.colors.surfaceContainerLowest)
                        .padding(12.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The click copies first and only then sets the flag, so the button reads as
                // copied only after setPrimaryClip has been called. "Email" is the clip's
                // description label, not the text that gets pasted.
                CopyButton(
                    label = stringResource(R.string.sl3_gopro_contact_fallback_copy_email),
                    copiedLabel = stringResource(R.string.sl3_gopro_contact_fallback_copied),
                    isCopied = emailCopied,
                    onClick = {
                        copyToClipboard(context, "Email", supportEmail)
                        emailCopied = true
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.sl3_gopro_contact_fallback_include_info_title),
                    style = SL3.typography.titleLarge,
                    color = SL3.colors.onSurface
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.sl3_gopro_contact_fallback_include_info_desc),
                    style = SL3.typography.bodyMedium,
                    color = SL3.colors.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Device info can be long. It wraps across the full width, and the column's
                // verticalScroll keeps the rest of the content reachable on short screens.
                Text(
                    text = deviceInfo,
                    style = SL3.typography.bodySmall,
                    color = SL3.colors.onSurfaceVariant,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(SL3.colors.surfaceContainerLowest)
                        .padding(12.dp)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Uses the same copied string as the email button, but the two buttons change
                // state independently through their own flags.
                CopyButton(
                    label = stringResource(R.string.sl3_gopro_contact_fallback_copy_info),
                    copiedLabel = stringResource(R.string.sl3_gopro_contact_fallback_copied),
                    isCopied = infoCopied,
                    onClick = {
                        copyToClipboard(context, "Device Info", deviceInfo)
                        infoCopied = true
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

    )
}

/**
 * Holds no state of its own. The caller owns isCopied and updates it inside onClick, and the
 * button only reflects it. The same onClick still runs after copying, so a second tap copies the
 * text again.
 */
@Composable
private fun CopyButton(
    label: String,
    copiedLabel: String,
    isCopied: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    val colours = ButtonDefaults.buttonColors(
        containerColor = SL3.colors.secondaryContainer,
        contentColor = SL3.colors.onSecondaryContainer
    )
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colours
    ) {
        // The check icon appears only once the flag is true. Its contentDescription is null
        // because the label next to it already says the text was copied. The end padding keeps 4dp
        // between icon and text.
        if (isCopied) {
            Icon(
                painter = painterResource(R.drawable.icon3_check_filled),
                contentDescription = null,
                modifier = Modifier.padding(end = 4.dp)
            )
        }
        Text(
            text = if (isCopied) copiedLabel else label,
            style = SL3.typography.labelLarge,
        )
    }
}

/**
 * ClipData.newPlainText pairs a description label with the text. setPrimaryClip replaces whatever
 * the clipboard held before, so copying the device info overwrites a copied email, even though
 * both buttons still show as copied.
 */
private fun copyToClipboard(context: Context, label: String, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}
