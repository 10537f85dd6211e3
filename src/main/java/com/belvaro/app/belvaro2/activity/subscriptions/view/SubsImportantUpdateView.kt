/*
 * Shows a full-screen Compose notice about a subscription change, with body text chosen from the
 * user's purchase state and from whether a free trial is offered. The screen has an optional
 * toolbar, a title, a scrollable body and two buttons that hand control back through callbacks.
 * Every body text is formatted with the start and end of the year range. A null range falls back
 * to 0 and to the year returned by getYear for the current instant.
 */
package com.belvaro.app.belvaro2.activity.subscriptions.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Secondary
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_TextOnly
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar
import com.belvaro.app.belvaro2.util.formatters.getYear
import com.belvaro.app.belvaro2.util.formatters.toLocalizedMonthYear
import com.belvaro.lib.core.temp.data.model.purchase.Purchase

import java.time.Instant

@Composable
fun SubsImportantUpdateView(
    showToolbar: Boolean,
    range: Pair<Int, Int>?,
    expiredPurchase: Purchase?,
    powerPackPurchase: Purchase?,
    hasFreeTrial: Boolean,
    onClickMoreInfo: () -> Unit,
    onClickContinue: () -> Unit,
    onClickBack: () -> Unit
) {
    // A power-pack purchase takes precedence over an expired purchase, which takes precedence over
    // the free-user case. So when both purchases are non-null, only the power-pack texts are used.
    // Within each case, hasFreeTrial picks one of two string resources, for six texts in all.
    val text = if (powerPackPurchase != null) {
        // The timestamp is read as epoch milliseconds and passed to getYear, and the result is
        // turned into text. A null timestamp gives the literal "N/A" instead.
        val dateString = powerPackPurchase.timestamp?.let {
            Instant.ofEpochMilli(it).getYear()
        }?.toString() ?: "N/A"
        if (hasFreeTrial) {
            stringResource(R.string.key_subscriptions_importantUpdate_text_powerPackUser_withFreeTrial,
                range?.first ?: 0,
                range?.second ?: Instant.now().getYear(),
                dateString
            )
        } else {
            stringResource(R.string.key_subscriptions_importantUpdate_text_powerPackUser_noFreeTrial,
                range?.first ?: 0,
                range?.second ?: Instant.now().getYear(),
                dateString
            )
        }
    } else if (expiredPurchase != null) {
        // Expired purchases show the expiry moment as a localized month and year rather than a
        // bare year. A null expires value gives "N/A".
        val dateString =
            expiredPurchase.expires?.let { Instant.ofEpochMilli(it).toLocalizedMonthYear() }
                ?: "N/A"
        if (hasFreeTrial) {
            stringResource(R.string.key_subscriptions_importantUpdate_text_expiredProUser_withFreeTrial,
                range?.first ?: 0,
                range?.second ?: Instant.now().getYear(),
                dateString
            )
        } else {
            stringResource(R.string.key_subscriptions_importantUpdate_text_expiredProUser_noFreeTrial,
                range?.first ?: 0,
                range?.second ?: Instant.now().getYear(),
                dateString
            )
        }
    } else {
        // Free-user texts get only the two range arguments and no third date argument.
        if (hasFreeTrial) {
            stringResource(R.string.key_subscriptions_importantUpdate_text_freeUser_withFreeTrial,
                range?.first ?: 0,
                range?.second ?: Instant.now().getYear()
            )
        } else {
            stringResource(R.string.key_subscriptions_importantUpdate_text_freeUser_noFreeTrial,
                range?.first ?: 0,
                range?.second ?: Instant.now().getYear()
            )
        }
    }

    // The handler is always enabled while this screen is composed, so a system back press is
    // consumed even when the toolbar is hidden. In that case the press does nothing, and it only
    // reaches onClickBack when showToolbar is true.
    BackHandler {
        if (showToolbar) onClickBack()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (showToolbar) {
            BelvaroProgressToolbar(
                null,
                onBackClick = onClickBack
            )
        }
        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_subscriptions_importantUpdate_title),
            textAlign = TextAlign.Start
        )
        // weight(1f) gives the body all height left between the header and the buttons, keeping
        // the buttons at the bottom. verticalScroll lets a long text scroll within that space.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                text = text,
                style = BelvaroTheme.typography.body1,
                color = BelvaroTheme.colors.onSurface,
                textAlign = TextAlign.Start
            )
        }
        // Continue comes first and More info second, each stretched to full width and spaced 16dp
        // apart.
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            BelvaroButton_Secondary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = onClickContinue
            )
            BelvaroButton_TextOnly(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_moreInfo),
                onClick = onClickMoreInfo
            )
        }
    }
}
