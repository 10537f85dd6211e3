/*
 * Shows a full-screen prompt with a toolbar, a large centered headline and two full-width buttons
 * stacked at the bottom. It keeps no state of its own and hands every user action to the caller's
 * three callbacks. The system back gesture and the toolbar both call onClickBack, so both ways of
 * leaving the screen behave the same.
 */
package com.belvaro.app.belvaro2.activity.subscriptions.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Text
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
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Secondary
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_TextOnly
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.ui.util.annotateRecursively

@Composable
internal fun SubsFreeTrial2View(
    onClickMoreInfo: () -> Unit,
    onClickContinue: () -> Unit,
    onClickBack: () -> Unit,
) {
    // Intercepts the system back press while this composable is in composition, so back goes
    // through the caller's callback instead of the default pop.
    BackHandler {
        onClickBack()
    }
    // Insets the whole layout from system bars and cutouts, so neither the toolbar nor the buttons
    // draw under them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Receives the same onClickBack as the BackHandler, so a tap on the toolbar and the system
        // back press take the same path.
        BelvaroProgressToolbar(
            null,
            onClickBack,
        )
        // A weight of 1 with fill set to true takes all the height left between the toolbar and
        // the button column, which vertically centers the headline in the free space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Passes the highlight string with the theme's secondary color as its span style,
            // while the rest of the sentence keeps onSurface. The 35 sp size overrides the h4
            // size.
            Text(
                text = annotateRecursively(
                    listOf(
                        stringResource(R.string.key_subscription_freeTrial2_highlight) to
                            SpanStyle(color = BelvaroTheme.colors.secondary),
                    ),
                    stringResource(R.string.key_subscription_freeTrial2),
                    false,
                ),
                color = BelvaroTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = BelvaroTheme.typography.h4.copy(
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
            // The continue button sits first, above the text-only more-info link.
            BelvaroButton_Secondary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = onClickContinue,
            )
            BelvaroButton_TextOnly(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_moreInfo),
                onClick = onClickMoreInfo,
            )
        }
    }
}
