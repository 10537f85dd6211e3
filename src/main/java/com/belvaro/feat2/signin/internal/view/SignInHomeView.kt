/*
 * Lays out a full-screen sign-in entry screen as one stateless composable: a toolbar, a heading
 * and description whose wording switches on isReturningCustomer, a column of four provider buttons
 * with a data-sharing note, and a privacy-policy button at the bottom. It holds no state of its
 * own. Every tap is forwarded to the matching lambda the caller supplies, so the caller decides
 * what sign-in or navigation follows.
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
import com.belvaro.compose.ui.SLButton
import com.belvaro.compose.ui.SLEmptyButton
import com.belvaro.compose.ui.SLToolbar

/**
 * Every parameter is required. The single flag only chooses string resources, and each callback is
 * wired to exactly one control, so reordering the buttons never changes which handler fires.
 */
@Composable
fun SignInHomeView(
    isReturningCustomer: Boolean,
    onClickSignInWithGoogle: () -> Unit,
    onClickSignUpWithEmail: () -> Unit,
    onClickSignInWithFacebook: () -> Unit,
    onClickSignInWithApple: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClose: () -> Unit,
) {
    // spacedBy(24.dp) puts 24dp between each pair of direct children, including on both sides of
    // the weighted Spacer below.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The title is empty, so only the start icon carries meaning; tapping it calls onClose.
        SLToolbar(
            title = "",
            isDark = true,
            startIcon = painterResource(id = R.drawable.icon_close),
            onClickStartIcon = onClose,
        )
        // Returning customers see welcome_back and everyone else sees join_the_belvaro_community.
        // fillMaxWidth gives the text the full padded width, so TextAlign.Center centers it across
        // the screen.
        Text(
            text = if (isReturningCustomer) {
                stringResource(id = R.string.welcome_back)
            } else {
                stringResource(id = R.string.join_the_belvaro_community)
            },
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.SemiBold),
            color = MaterialTheme.colors
                .onSurface.copy(alpha = ContentAlpha.high),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .fillMaxWidth(),
        )
        // The same flag picks the returning or first-time description. Without fillMaxWidth this
        // Text is only as wide as its content, so TextAlign.Center applies among its own wrapped
        // lines.
        Text(
            text = if (isReturningCustomer) {
                stringResource(R.string.sign_in_description_returning)
            } else {
                stringResource(R.string.sign_in_description_first_time)
            },
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors
                .onSurface.copy(alpha = ContentAlpha.high),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 32.dp),
        )
        // The inner column gives the buttons 16dp of outer padding and 16dp gaps, and horizontally
        // centers any child narrower than the column, such as the note Text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All four buttons share full width and a 48dp height; they differ only in label,
            // icon, colors, border flag and callback. Google uses the theme
            // background/onBackground pair and is the only one of the four with border = false.
            SLButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.continue_with_google),
                icon = painterResource(R.drawable.icon_logo_google),
                backgroundColor = MaterialTheme.colors.background,
                contentColor = MaterialTheme.colors.onBackground,
                border = false,
                onClick = onClickSignInWithGoogle,
            )
            SLButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.sign_up_with_email),
                icon = painterResource(R.drawable.icon_email),
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary,
                border = true,
                onClick = onClickSignUpWithEmail,
            )
            // Apple swaps onSurface and surface, so it is drawn as the inverse of the screen
            // surface.
            SLButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.continue_with_apple),
                icon = painterResource(R.drawable.icon_logo_apple),
                backgroundColor = MaterialTheme.colors.onSurface,
                contentColor = MaterialTheme.colors.surface,
                border = true,
                onClick = onClickSignInWithApple,
            )
            SLButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = stringResource(R.string.continue_with_facebook),
                icon = painterResource(R.drawable.icon_logo_facebook),
                backgroundColor = Color(0xFF4267B2),
                contentColor = Color(0xFFFFFFFF),
                border = true,
                onClick = onClickSignInWithFacebook,
            )
            // Medium alpha keeps this note dimmer than the high-alpha heading and description.
            Text(
                text = stringResource(R.string.we_dont_share_your_personal_data),
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors
                    .onSurface.copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Center,
            )
        }
        // weight(1f) in ColumnScope takes whatever height is left after the other children,
        // pinning the privacy-policy button to the bottom. When the content already fills the
        // height, it gets none.
        Spacer(modifier = Modifier.weight(1f))
        // This button only forwards the tap to onClickPrivacyPolicy.
        SLEmptyButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.privacy_policy),
            onClick = onClickPrivacyPolicy,
        )
    }
}
