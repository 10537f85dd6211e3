/*
 * Builds an onboarding screen body as a scrollable list inside the padding the caller supplies,
 * with a header followed by one item that gets the caller's date and dialog state.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Both states are held by reference, so the item's writes reach whoever created them.
 */
class AskProgramStartContent (
    private val dateText: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Inner padding is applied first, so the 24 dp horizontal margin sits inside it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            askProgramStartHeader()

            // Arguments go dialog flag first, then date text, the reverse of the constructor.
            item { AskProgramStartItem(showDialog, dateText) }
        }
    }
}
