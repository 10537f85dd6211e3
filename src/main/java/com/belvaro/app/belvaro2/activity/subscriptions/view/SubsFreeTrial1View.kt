/*
 * Composable free-trial screen that holds no state and hands every user action to the caller's
 * callbacks. A toolbar sits on top, a large centred headline with a coloured phrase fills the
 * middle, and two full-width buttons sit at the bottom. System back always calls onClickBack,
 * while the toolbar gets that callback only when showBackButton is true.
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
fun SubsFreeTrial1View(
    onClickMoreInfo: () -> Unit,
    onClickContinue: () -> Unit,
    showBackButton: Boolean,
    onClickBack: () -> Unit,
) {
    // Registered regardless of showBackButton, so the system back gesture reaches onClickBack even
    // when the toolbar is given no back callback.
    BackHandler(onBack = { onClickBack() })

    Column(
        Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Gets null for progress, and null for onBackClick whenever showBackButton is false.
        BelvaroProgressToolbar(
            progress = null,
            onBackClick = if (showBackButton) onClickBack else null
        )

        // weight(1f) gives this box all the height the toolbar and button column leave over, so
        // the headline centres in that space and the buttons stay at the bottom.
        Box(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The highlight resource is paired with a secondary-colour SpanStyle and passed to
            // annotateRecursively together with the full sentence resource; the rest of the text
            // uses onSurface.
            Text(
                text = annotateRecursively(
                    listOf(
                        stringResource(R.string.key_subscription_freeTrial1_highlight) to SpanStyle(
                            color = BelvaroTheme.colors.secondary
                        )
                    ),
                    stringResource(R.string.key_subscription_freeTrial1),
                    false
                ),
                style = BelvaroTheme.typography.h4.copy(
                    fontWeight = FontWeight.Bold,
                    fontSize = 35.sp
                ),
                color = BelvaroTheme.colors.onSurface,
                textAlign = TextAlign.Center
            )
        }

        // Buttons are stacked in this order and spaced 16dp apart, each forwarding its callback
        // unchanged.
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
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
