/*
 * Two full-screen Compose steps of a free-trial flow, each showing a centered bold headline with a
 * part colored in the primary color above a full-width Continue button that calls onClickContinue.
 * Both screens use the same layout: a top bar, a weighted box holding the headline, and a padded
 * button column. They differ in back handling: the first screen forwards back only when a callback
 * is supplied, while the second always registers a handler. With control NONE, both screens
 * swallow system back.
 */
package com.belvaro.app.belvaro3.activity.gopro.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.util.annotateRecursively
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity.SL3GoProControl
import com.belvaro.app.belvaro3.activity.gopro.views.SL3GoProTopBar
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary

/**
 * Free trial explanation screen.
 */
@Composable
fun SL3GoProFreeTrial1Screen(
    onClickContinue: () -> Unit,
    onClickBack: (() -> Unit)?,
    control: SL3GoProControl,
) {
    // With NONE, an empty BackHandler consumes system back so the user stays on this screen;
    // otherwise a handler is added only when onClickBack is non-null, so a null callback leaves
    // back to the default behavior.
    if (control == SL3GoProControl.NONE) {
        BackHandler {}
    } else {
        onClickBack?.run {
            BackHandler { onClickBack() }
        }
    }

    Column(
        Modifier.fillMaxSize().safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The top bar gets both control and the same nullable callback that drives system back.
        SL3GoProTopBar(
            control = control,
            onNavClick = onClickBack,
        )
        // weight(1f) gives this box all the height left after the top bar and button column, so
        // the headline centers in that space and the button stays at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The title is built from the full string and a list pairing the highlight string with
            // a primary-color span, and is then passed to Text.
            val title = annotateRecursively(
                listOf(
                    stringResource(R.string.key_subscription_freeTrial1_highlight)
                        to SpanStyle(color = SL3.colors.primary),
                ),
                stringResource(R.string.key_subscription_freeTrial1),
                false,
            )

            // copy keeps the rest of headlineLarge and overrides only the size and weight.
            Text(
                title,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = SL3.typography.headlineLarge.copy(
                    fontSize = 35.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SL3ButtonFilledPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = onClickContinue,
            )
        }
    }
}

/**
 * Second step of the flow; here onClickBack is non-null, and the check on control happens inside
 * the back handler instead of around it.
 */
@Composable
fun SL3GoProFreeTrial2Screen(
    onClickContinue: () -> Unit,
    onClickBack: () -> Unit,
    control: SL3GoProControl,
) {
    // The handler is registered for every control value, so back is always intercepted here and is
    // never left to the default.
    BackHandler {
        when (control) {
            SL3GoProControl.NONE -> {} // override default, do not allow back
            else -> onClickBack()
        }
    }

    Column(
        Modifier.fillMaxSize().safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Unlike the first screen, the top bar is not given control here, only the back callback.
        SL3GoProTopBar(
            onNavClick = onClickBack,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Same title construction as the first screen, using the second pair of trial strings.
            val title = annotateRecursively(
                listOf(
                    stringResource(R.string.key_subscription_freeTrial2_highlight)
                        to SpanStyle(color = SL3.colors.primary),
                ),
                stringResource(R.string.key_subscription_freeTrial2),
                false,
            )

            Text(
                title,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = SL3.typography.headlineLarge.copy(
                    fontSize = 35.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Continue uses the shared filled primary button across the full width.
            SL3ButtonFilledPrimary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = onClickContinue,
            )
        }
    }
}
