/*
 * Lays out the widget offer as a Scaffold with three parts: a top bar carrying the optional
 * progress and back action, a bottom bar holding one full-width Continue button, and a scrolling
 * list of two fixed items between them. The screen keeps no state of its own and never moves on by
 * itself; Continue only forwards to onAddWidget.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

/**
 * Offers the next-workout widget: the header above a preview of the widget. Continue calls
 * onAddWidget, which asks the launcher to pin it; the caller moves on once the launcher answers.
 */
@Composable
fun SL3Screen_AskWidget(
    onAddWidget: () -> Unit,
    onBack: (() -> Unit)? = null,
    progress: Float? = null,
) {
    // BackHandler is registered only when onBack is given, and the top bar receives the same
    // possibly null onBack.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack,
            )
        },
        bottomBar = {
            SL3SelectionBottomBar {
                // The button calls onAddWidget directly on each tap, and nothing here disables it
                // after the first one.
                SL3ButtonFilledPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = onAddWidget,
                )
            }
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Both items are passed straight to item without keys and are laid out 16 dp apart in
            // this order, inside the Scaffold padding and the list's own 24 dp margins.
            item(content = ComposableSingletonsSL3ScreenAskWidgetHeader)
            item(content = ComposableSingletonsSL3ScreenAskWidgetPreview)
        }
    }
}
