/*
 * Draws the entry screen for either logging in or creating an account, chosen by isLogIn, which
 * switches the header texts and the bottom text button. The composable keeps no state of its own
 * and reports each tap through the callbacks it is given.
 */
package com.belvaro.app.belvaro2.activity.signin.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_ContinueWithApple
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_ContinueWithEmail
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_ContinueWithGoogle
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_TextOnly
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large

/**
 * Callers decide what each tap does, and the Google, email and Apple buttons call the same
 * callbacks in both modes.
 */
@Composable
fun SignInHomeView(
    isLogIn: Boolean,
    onClickSignInWithGoogle: () -> Unit,
    onClickSignUpWithEmail: () -> Unit,
    onClickSignInWithFacebook: () -> Unit,
    onClickSignInWithApple: () -> Unit,
    onClickPrivacyPolicy: () -> Unit
) {
    // Swallow back presses on this screen
    BackHandler {
    }
    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed 56dp gap above the header adds to the parent's 12dp spacing.
        Spacer(modifier = Modifier.height(56.dp))
        // Title and description switch together, for example isLogIn true shows the log-in pair
        // and false the create-account pair.
        BelvaroHeader_Large(
            Modifier.fillMaxWidth(),
            stringResource(id = if (isLogIn) R.string.key_log_in else R.string.key_create_account),
            stringResource(id = if (isLogIn) R.string.key_log_in_description else R.string.key_create_account_description),
            TextAlign.Start
        )
        // The weight takes all space left in the full-height column, pushing the buttons and the
        // text button to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // The nested column centers the buttons and spaces them 16dp apart, apart from the outer
        // 12dp spacing.
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            BelvaroButton_ContinueWithGoogle(
                Modifier.fillMaxWidth(),
                onClickSignInWithGoogle
            )
            BelvaroButton_ContinueWithEmail(
                Modifier.fillMaxWidth(),
                onClickSignUpWithEmail
            )
            BelvaroButton_ContinueWithApple(
                Modifier.fillMaxWidth(),
                onClickSignInWithApple
            )
        }

        // In log-in mode the text only informs and its click does nothing; otherwise it opens the
        // privacy policy through the callback.
        if (isLogIn) {
            BelvaroButton_TextOnly(
                Modifier.fillMaxWidth(),
                stringResource(R.string.we_dont_share_your_personal_data),
                false,
                onClick = { }
            )
        } else {
            BelvaroButton_TextOnly(
                Modifier.fillMaxWidth(),
                stringResource(R.string.privacy_policy),
                onClick = onClickPrivacyPolicy
            )
        }
    }
}
