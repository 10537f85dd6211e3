/*
 * Draws a list of radio-style rows tied to one shared selected index. Tapping a row writes its
 * index into the state, and each row's button compares the state with its own index.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SLRadioDialogItems(items: List<String>, state: MutableState<Int>) {
    // A state value outside the range of item indexes leaves every row unselected.
    for ((index, item) in items.withIndex()) {
        // The click handler sits on the whole row, so tapping the label selects the item as well.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { state.value = index })
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At most one row can show as selected, because each row compares the state with its
            // own index.
            SLRadioButton(selected = state.value == index)
            Text(
                text = item,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
