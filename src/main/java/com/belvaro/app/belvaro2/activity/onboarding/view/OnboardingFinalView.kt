/*
 * Shows the last onboarding screen: a large header at the top, a primary button pinned to the
 * bottom and a full-screen confetti burst drawn over both. Back presses are consumed, so the
 * button, which calls onClickContinue, is the way forward. The confetti colors are taken from the
 * current theme.
 */
package com.belvaro.app.belvaro2.activity.onboarding.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.ui.base.BelvaroButton_Primary
import com.belvaro.app.belvaro2.ui.base.BelvaroHeader_Large
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

@Composable
fun OnboardingFinalView(onClickContinue: () -> Unit) {
    // Konfetti takes colors as ARGB ints, so the theme colors are converted here.
    val colors = listOf(
        BelvaroTheme.colors.primary.toArgb(),
        BelvaroTheme.colors.secondary.toArgb(),
        BelvaroTheme.colors.onSurface.toArgb(),
    )
    // Particles start anywhere on a line across the top edge (relative x 0 to 1, y 0) and are
    // aimed at 90 degrees, with a 360 spread that randomizes direction. Speeds range from 0 to 15
    // and are damped by 0.9. At 100 per second for 5 seconds, about 500 pieces are emitted.
    val party = Party(
        position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
        angle = 90,
        spread = 360,
        speed = 0f,
        maxSpeed = 15f,
        damping = 0.9f,
        colors = colors,
        emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(100)
    )

    // Swallow back presses on this screen.
    BackHandler(true) {}
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(56.dp))

            BelvaroHeader_Large(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.key_onboardingFinal_title),
                subtitle = stringResource(R.string.key_onboardingFinal_subtitle),
                textAlign = TextAlign.Start
            )

            // The weighted spacer takes all leftover height, which pushes the button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))

            // The padding is applied here because the Column itself has none.
            Box(Modifier.padding(16.dp)) {
                BelvaroButton_Primary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.key_letsGo),
                    onClick = onClickContinue
                )
            }
        }
        // This view comes after the Column in the Box, so it draws on top of it. Filling the
        // screen lets the relative positions span the whole view.
        KonfettiView(
            modifier = Modifier.fillMaxSize(),
            parties = listOf(party)
        )
    }
}
