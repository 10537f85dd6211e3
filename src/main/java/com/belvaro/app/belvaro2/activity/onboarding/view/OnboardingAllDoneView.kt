/*
 * Draws the last onboarding screen: a toolbar, a start-aligned large title and subtitle, and a
 * Continue button pinned to the bottom. The system back gesture and the toolbar arrow both call
 * onClickBack, and the button calls onClickContinue. The screen keeps no state, so the caller does
 * all navigation.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import com.belvaro.app.belvaro2.ui.base.BelvaroProgressToolbar

@Composable
fun OnboardingAllDoneView(
    onClickContinue: () -> Unit,
    onClickBack: () -> Unit
) {
    // While this screen is composed, BackHandler takes the system back press, so the caller's
    // onClickBack runs instead of the default back behavior.
    BackHandler { onClickBack() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null progress is passed here; what the toolbar draws for it is decided inside
        // BelvaroProgressToolbar.
        BelvaroProgressToolbar(
            progress = null,
            onBackClick = onClickBack,
        )

        BelvaroHeader_Large(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.key_allDone_title),
            subtitle = stringResource(R.string.key_allDone_subtitle),
            textAlign = TextAlign.Start,
        )

        // Weight 1f gives the spacer all spare height in the full-screen Column, which pushes the
        // button box to the bottom.
        Spacer(Modifier.weight(1f))

        // The 16dp padding applies only around the button.
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            BelvaroButton_Primary(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.key_continue),
                onClick = onClickContinue
            )
        }
    }
}
