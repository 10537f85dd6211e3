/*
 * Lays out the splash screen from SplashViewModel's state: the logo, the app name, the signed-in
 * email when there is one, and then either a spinner or a single full-width button. The variant
 * decides both the button's label and which of the five callbacks it fires. The callbacks are only
 * passed through, so where each one leads is decided by the caller.
 */
package com.belvaro.app.belvaro2.activity.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary

/**
 * The app's logo and name, with a progress indicator while data loads. SplashActivity moves on by
 * itself once loading ends; the button under the name lets the user go on again after coming back
 * from a screen the splash opened (onboarding, paywall, sign-in) without finishing it.
 */
@Composable
fun SplashScreen(
    splashScreenVariant: SplashViewModel.SplashScreenVariant,
    isLoadingData: Boolean,
    signedInEmail: String?,
    onShowOnboarding: () -> Unit,
    onShowGoPro: () -> Unit,
    onShowLogin: () -> Unit,
    onDirectToBelvaro1: () -> Unit,
    onDirectToBelvaro3: () -> Unit,
) {
    // Arrangement.Center stacks the whole group in the middle of the screen. The 24 dp horizontal
    // padding keeps the full-width button away from the screen edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SL3.colors.background)
            .padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // ColorFilter.tint keeps the drawable's shape and alpha but replaces its colours with
        // SL3's primary colour.
        Image(
            painter = painterResource(id = R.drawable.ic_logo_belvaro),
            contentDescription = null,
            modifier = Modifier.size(96.dp),
            colorFilter = ColorFilter.tint(SL3.colors.primary),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.app_name),
            style = SL3.typography.headlineLarge,
            color = SL3.colors.onBackground,
        )
        // When nobody is signed in, both the spacer and the email text are skipped, so the name
        // sits directly above the 32 dp gap.
        signedInEmail?.let { email ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = email,
                style = SL3.typography.bodyMedium,
                color = SL3.colors.onSurfaceVariant,
            )
        }
        Spacer(modifier = Modifier.height(32.dp))

        // No button exists while data is loading, so nothing can be tapped before the variant is
        // final. When isLoadingData turns false, the spinner is replaced by the button in the same
        // spot.
        if (isLoadingData) {
            CircularProgressIndicator(color = SL3.colors.primary)
        } else {
            // The when covers every SplashScreenVariant with no else branch. Adding a variant
            // therefore fails to compile here until that variant is given a button.
            when (splashScreenVariant) {
                SplashViewModel.SplashScreenVariant.FIRST_TIME -> SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.get_started),
                    onClick = onShowOnboarding,
                )
                SplashViewModel.SplashScreenVariant.SHOW_GO_PRO -> SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.goProButton_getPro),
                    onClick = onShowGoPro,
                )
                // The last three variants share the continue label and differ only in which
                // callback they fire. SHOW_POST_SS3 calls onDirectToBelvaro3 and SHOW_MAIN calls
                // onDirectToBelvaro1.
                SplashViewModel.SplashScreenVariant.SHOW_FEATURES_OR_SIGN_IN -> SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.key_continue),
                    onClick = onShowLogin,
                )
                SplashViewModel.SplashScreenVariant.SHOW_POST_SS3 -> SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.key_continue),
                    onClick = onDirectToBelvaro3,
                )
                SplashViewModel.SplashScreenVariant.SHOW_MAIN -> SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.key_continue),
                    onClick = onDirectToBelvaro1,
                )
            }
        }
    }
}
