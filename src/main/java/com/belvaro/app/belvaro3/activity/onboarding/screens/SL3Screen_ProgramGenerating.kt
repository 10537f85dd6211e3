/*
 * Runs a timed fill, then hands off. A remembered Animatable goes linearly from 0 to 1 inside a
 * LaunchedEffect, the progress bar reads its value as it changes, and onGenerated fires when the
 * animation ends. There is no bottom bar or button, so apart from back the timer is the only way
 * forward.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

/**
 * Shown while the program is being made: a centered header and a bar that fills over
 * durationMillis. When the bar is full, onGenerated is called once.
 */
@Composable
fun SL3Screen_ProgramGenerating(
    onGenerated: () -> Unit,
    onBack: (() -> Unit)? = null,
    durationMillis: Int = 10000,
) {
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // rememberUpdatedState lets the running effect call the newest onGenerated without restarting;
    // keying the effect on the lambda instead would restart the fill whenever the caller passed a
    // new one.
    val currentOnGenerated = rememberUpdatedState(onGenerated)
    // remember keeps the same Animatable across recompositions, so the bar is not reset to 0 when
    // the screen recomposes.
    val progress = remember { Animatable(0f) }
    // Keyed only on durationMillis. A new duration cancels and restarts the effect, but the
    // Animatable keeps its value, so the bar runs from where it is to 1 over the whole new
    // duration: at 0.5 with the default 10000, a change to 4000 fills the rest in 4000 ms.
    LaunchedEffect(durationMillis) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = durationMillis, easing = LinearEasing),
        )
        // Reached only when animateTo completes; if the screen leaves composition first, the
        // effect is cancelled and onGenerated is not called.
        currentOnGenerated.value()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(onBack = onBack)
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            item(content = ComposableSingletonsSL3ScreenProgramGenerating.programGeneratingHeader)
            // The progress lambda reads progress.value each time the bar asks, so the bar follows
            // the animation frame by frame.
            item {
                LinearProgressIndicator(
                    progress = { progress.value },
                    modifier = Modifier.fillMaxWidth(),
                    color = SL3.colors.primary,
                    trackColor = SL3.colors.surfaceContainerHigh,
                )
            }
        }
    }
}
