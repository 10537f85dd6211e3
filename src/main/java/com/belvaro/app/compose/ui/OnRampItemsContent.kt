/*
 * Shows on-ramp lengths as single-choice rows and records the choice in a caller-owned
 * MutableState<Int>. Each row writes its position into that state through a remembered
 * OnRampItemClick, and each radio button compares the state with its own position.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R

/**
 * Click handler holding only a fixed index and the shared state, so each tap just overwrites the
 * state with that index.
 */
private class OnRampItemClick(
    private val index: Int,
    private val state: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        state.value = index
    }
}

// One selectable row per on-ramp length, labelled as a number of weeks
@Composable
internal fun OnRampItemsContent(
    items: List<Int>,
    currentItem: MutableState<Int>,
) {
    // The stored value is a position in items, not an amount: with items [2, 4, 6], tapping the "6
    // weeks" row sets currentItem to 2.
    items.forEachIndexed { index, amount ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(index) { OnRampItemClick(index, currentItem) })
                .padding(vertical = 16.dp)
        ) {
            SLRadioButton(selected = currentItem.value == index)

            // amount is passed twice, once to pick the plural form and once as the format
            // argument.
            Text(
                text = pluralStringResource(R.plurals.x_weeks, amount, amount),
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
