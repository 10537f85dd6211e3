/*
 * Renders a full-screen sign-in step for entering a code: a close toolbar, a heading, a
 * description, a code area and an open-email button. The caller owns the code and its check. Typed
 * text goes out through onCodeEntered, and the result comes back as isCodeValid, which picks
 * between an active and an inert continue button. The only local state is whether the manual code
 * field has been opened. Every other action is handed straight to the caller's callbacks.
 */
package com.belvaro.feat2.signin.internal.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.branding.borderOutlineColor
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.ui.SLButton
import com.belvaro.compose.ui.SLOutlinedTextField_Code
import com.belvaro.compose.ui.SLToolbar

/**
 * onClickContinue can fire only when the manual field is open and isCodeValid is true, while
 * onClickOpenEmail and onClose can fire at any time.
 */
@Composable
internal fun SignInEnterCodeView(
    isCodeValid: Boolean,
    onCodeEntered: (code: String) -> Unit,
    onClickContinue: () -> Unit,
    onClickOpenEmail: () -> Unit,
    onClose: () -> Unit,
) {
    // This starts false and only the enter-code-manually button sets it, so once opened the field
    // stays open. Being saveable, the flag is kept across configuration changes and restored
    // state.
    var isManualCodeExpanded by rememberSaveable { mutableStateOf(false) }

    // The 24dp spacing sits between the toolbar, heading, description and the inner action column.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The close icon is passed positionally as the third argument, and the toolbar's back
        // action is wired to onClose.
        SLToolbar(
            title = "",
            isClose = true,
            painterResource(id = R.drawable.icon_close),
            onClickBack = onClose,
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            text = stringResource(id = R.string.almost_done),
            style = MaterialTheme.typography.h5.copy(
                fontWeight = FontWeight.SemiBold
            ),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            textAlign = TextAlign.Center,
        )

        // Unlike the heading, this text has no fillMaxWidth. Its box wraps its own text and sits
        // at the outer column's default start alignment, and TextAlign.Center centres lines only
        // within that box.
        Text(
            modifier = Modifier
                .padding(horizontal = 32.dp),
            text = stringResource(R.string.almost_done_desc),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            textAlign = TextAlign.Center,
        )

        // Children are centred horizontally with 16dp padding and 16dp gaps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When the flag is false, one button takes the place of both the field and the
            // continue button.
            if (isManualCodeExpanded) {
                // No value is passed in here. Each edit forwards only the text of the new value to
                // onCodeEntered, and the caller is expected to answer through isCodeValid on a
                // later recomposition.
                SLOutlinedTextField_Code(
                    modifier = Modifier.fillMaxWidth(),
                    onValueChange = { onCodeEntered(it.text) },
                )

                // Both branches draw the same label and size. Only the colours and the click
                // handler differ, and the inert branch's empty lambda means taps do nothing.
                if (isCodeValid) {
                    SLButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        text = stringResource(R.string.email_continue),
                        null,
                        border = MaterialTheme.colors.primary,
                        containerColor = MaterialTheme.colors.primary,
                        contentColor = MaterialTheme.colors.onPrimary,
                        false,
                        onClick = onClickContinue,
                    )
                } else {
                    // Inactive until the entered code is valid
                    SLButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        text = stringResource(R.string.email_continue),
                        null,
                        border = Color.Unspecified,
                        containerColor = surfaceAltColor,
                        contentColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        false,
                        onClick = {},
                    )
                }
            } else {
                // Tapping sets the saved flag, so the next recomposition swaps this button for the
                // code field and a continue button.
                SLButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    text = stringResource(R.string.enter_code_manually),
                    null,
                    border = borderOutlineColor,
                    containerColor = MaterialTheme.colors.background,
                    contentColor = MaterialTheme.colors.onBackground,
                    false,
                    onClick = { isManualCodeExpanded = true }
                )
            }

            // This weighted spacer separates the code area from the open-email button, which is
            // drawn whether or not the field is open.
            Spacer(Modifier.weight(1f))

            // Always show this one
            SLButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.open_email),
                null,
                border = MaterialTheme.colors.primary,
                containerColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary,
                false,
                onClick = onClickOpenEmail,
            )
        }
    }
}
