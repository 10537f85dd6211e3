/*
 * Shows one step of onboarding as a Scaffold: the top bar carries the progress and the optional
 * back action, and the body is a scrolling list with the header first and then one card per
 * SL3BiologicalSex entry. The selected card is kept only in local remembered state with no key and
 * no incoming value, so each fresh composition starts with no card highlighted, even if the caller
 * already holds an answer.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.app.belvaro3.util.format.titleRes
import com.belvaro.app.belvaro3.views.SL3SelectableOptionCard
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar

/**
 * Asks for the biological sex. As on the journey screen, a tap selects the card, reports it
 * through onSexChanged and moves on with onNext, with no separate confirm button.
 */
@Composable
fun SL3Screen_AskBiologicalSex(
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,
    onSexChanged: (SL3BiologicalSex) -> Unit = {},
    progress: Float? = null,
) {
    // With onBack null, this screen registers no back handler and passes null to the top bar too,
    // so both back routes depend on the same parameter.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // Only shows the tapped card as selected; the caller keeps the answer.
    var selectedSex by remember { mutableStateOf<SL3BiologicalSex?>(null) }

    // The Scaffold hands its paddingValues to the list, which applies them before its own 24dp
    // side padding so the cards clear the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack,
            )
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
            // The header is a list item rather than part of the top bar, so it scrolls away with
            // the cards on small screens.
            item {
                BiologicalSexHeader()
            }

            // Cards follow SL3BiologicalSex declaration order.
            items(SL3BiologicalSex.entries) { option ->
                SL3SelectableOptionCard(
                    title = stringResource(option.titleRes()),
                    isSelected = selectedSex == option,
                    onClick = {
                        selectedSex = option
                        onSexChanged(option)
                        onNext()
                    },
                )
            }
        }
    }
}
