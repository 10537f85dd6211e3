/*
 * Renders the email step of sign-in as a stateless Compose screen: every value it shows arrives as
 * a parameter and every user action leaves through a callback, so the caller owns the email text,
 * its validity and all navigation. Typed text flows up through onEmailEntered, and only a new
 * isEmailValid from the caller on recomposition can switch Continue from the inert variant to the
 * live one. Nothing here checks the email itself; the two boolean inputs only choose texts,
 * colours and which click handler the Continue button gets.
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
import com.belvaro.compose.ui.SLEmptyButton
import com.belvaro.compose.ui.SLOutlinedTextField_Email
import com.belvaro.compose.ui.SLToolbar

/**
 * isReturningCustomer picks both the heading and the description together, for example true gives
 * welcome_back with sign_in_description_returning, while false gives join_the_belvaro_community
 * with sign_in_description_first_time.
 */
@Composable
internal fun SignInEnterEmailView(
    isReturningCustomer: Boolean,
    currentEmail: String,
    isEmailValid: Boolean,
    onEmailEntered: (String) -> Unit,
    onClickContinue: () -> Unit,
    onClickCancel: () -> Unit,
    onClose: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
) {
    // The outer column fills the screen and puts 24dp between each of its direct children, so that
    // gap also appears on both sides of the weighted spacer near the end.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // The close icon calls onClose, a callback kept separate from onClickCancel, so the caller
        // decides whether closing and cancelling lead to the same place.
        SLToolbar(
            title = "",
            true,
            rightButtonIcon = painterResource(R.drawable.icon_close),
            onRightClick = onClose
        )
        Text(
            text = stringResource(
                id = if (isReturningCustomer) R.string.welcome_back
                else R.string.join_the_belvaro_community
            ),
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.SemiBold),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )
        Text(
            text = stringResource(
                id = if (isReturningCustomer) R.string.sign_in_description_returning
                else R.string.sign_in_description_first_time
            ),
            modifier = Modifier.padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )
        // The inner column groups the form controls, giving them 16dp padding and 16dp gaps and
        // centring each child horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the text of the change is passed to onEmailEntered, so anything else the
            // field's change value carries is not handed to the caller.
            SLOutlinedTextField_Email(
                modifier = Modifier.fillMaxWidth(),
                initialValue = currentEmail,
                onTextChange = { newEmail -> onEmailEntered(newEmail.text) }
            )
            // Both branches keep the same label, height and width, so a change in validity swaps
            // only the colours and the click handler, not the layout.
            if (isEmailValid) {
                SLButton(
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.email_continue),
                    null,
                    containerColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.primary,
                    innerContentColor = MaterialTheme.colors.onPrimary,
                    isLoading = false,
                    onPress = onClickContinue
                )
            } else {
                // Disabled look: clicks do nothing until the email is valid
                SLButton(
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.email_continue),
                    null,
                    containerColor = Color.Unspecified,
                    contentColor = surfaceAltColor,
                    innerContentColor = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.medium
                    ),
                    isLoading = false,
                    onPress = {}
                )
            }
            // Cancel stays active whatever the email's validity and always forwards to
            // onClickCancel.
            SLButton(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.cancel),
                null,
                containerColor = borderOutlineColor,
                contentColor = MaterialTheme.colors.background,
                innerContentColor = MaterialTheme.colors.onBackground,
                isLoading = false,
                onPress = onClickCancel
            )
            Text(
                text = stringResource(id = R.string.we_dont_share_your_personal_data),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
        }

        // The weighted spacer takes all the leftover height in the full-size column, which pushes
        // the privacy policy button down to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        SLEmptyButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.privacy_policy),
            onPress = onClickPrivacyPolicy
        )
    }
}
