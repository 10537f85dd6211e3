/*
 * Holds one composable lambda that stacks three BelvaroSubOfferCard calls in a full-size column on
 * the theme's surface2 color. All three calls pass the same period and price strings. They differ
 * only in isSelected and in whether trialLabel is given. That yields a selected card with a trial
 * label, an unselected one with it, and an unselected one without it. Every onClick is empty, so
 * selection never changes here.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro2.theme.BelvaroTheme

internal object ComposableSingletonsBelvaroSubOfferCardKt {
    /**
     * Modifier order matters here. background comes before padding, so the 16.dp border is still
     * painted in surface2. safeDrawingPadding then adds system-inset space inside that 16.dp.
     */
    val `lambda$-1600241763`: @Composable () -> Unit =
        {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(BelvaroTheme.colors.surface2)
                        .padding(16.dp)
                        .safeDrawingPadding(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // fillMaxWidth on each card makes all cards span the column's inner width, so
                // Alignment.Start has no visible effect on them.
                BelvaroSubOfferCard(
                    modifier = Modifier.fillMaxWidth(),
                    trialLabel = "7-Day Free Trial",
                    periodName = "Yearly",
                    periodPrice = "$144.49",
                    pricePerMonth = "$59.99/year",
                    monthlyPrice = "$4.99",
                    monthlyLabel = "per month",
                    isSelected = true,
                    onClick = {},
                )
                BelvaroSubOfferCard(
                    modifier = Modifier.fillMaxWidth(),
                    trialLabel = "7-Day Free Trial",
                    periodName = "Yearly",
                    periodPrice = "$144.49",
                    pricePerMonth = "$59.99/year",
                    monthlyPrice = "$4.99",
                    monthlyLabel = "per month",
                    isSelected = false,
                    onClick = {},
                )
                // trialLabel is omitted here, which compiles only because BelvaroSubOfferCard
                // declares a default for it. This card shows the layout with no trial label.
                BelvaroSubOfferCard(
                    modifier = Modifier.fillMaxWidth(),
                    periodName = "Yearly",
                    periodPrice = "$144.49",
                    pricePerMonth = "$59.99/year",
                    monthlyPrice = "$4.99",
                    monthlyLabel = "per month",
                    isSelected = false,
                    onClick = {},
                )
            }
        }
}
