/*
 * Two rows that differ only in their indicator: CheckRow has a check button and RadioRow has a
 * radio button. Neither keeps state. selected comes in from the caller and taps go to onClick, so
 * the caller decides whether a tap toggles a choice or replaces it. clickable comes before the
 * vertical padding, so the padded area also reacts to taps.
 */
package com.belvaro.app.compose.screen.schedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belvaro.app.compose.ui.SLCheckButton
import com.belvaro.app.compose.ui.SLRadioButton

/**
 * A full-width tappable row with a check button and a text, for choices where several can be on
 * at once.
 */
@Composable
internal fun CheckRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SLCheckButton(selected = selected)
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )
    }
}

/**
 * Same layout as CheckRow, but with a radio indicator for a single choice. The row does not
 * enforce that only one is chosen; the caller does.
 */
@Composable
internal fun RadioRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SLRadioButton(selected = selected)
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )
    }
}
