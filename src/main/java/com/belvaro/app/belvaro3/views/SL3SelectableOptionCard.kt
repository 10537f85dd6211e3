/*
 * Renders one choice as a rounded card whose fill, content colour, border width and border colour
 * all switch on isSelected. A selected card gets primaryContainer with a 2dp primary border, and
 * an unselected one gets surfaceContainerLow with a 1dp outlineVariant border. The card's Surface
 * owns the tap and the selected state, and the radio mark inside only mirrors isSelected.
 * Selection is not stored here, so the caller must change isSelected in onClick for the card to
 * change.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * One answer of a single-choice question: a full-width card with the title and a radio mark. The
 * whole card is the tap target; the selected card is tinted and outlined in the primary color.
 */
@Composable
fun SL3SelectableOptionCard(
    modifier: Modifier = Modifier,
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The selected overload of Surface makes the whole card the click target and exposes its
    // selected state. The semantics modifier adds the radio-button role so the card is announced
    // as one option of a choice.
    Surface(
        selected = isSelected,
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .semantics { role = Role.RadioButton },
        shape = RoundedCornerShape(16.dp),
        color = if (isSelected) SL3.colors.primaryContainer else SL3.colors.surfaceContainerLow,
        contentColor = if (isSelected) SL3.colors.onPrimaryContainer else SL3.colors.onSurface,
        border = BorderStroke(
            width = if (isSelected) 2.dp else 1.dp,
            color = if (isSelected) SL3.colors.primary else SL3.colors.outlineVariant,
        ),
    ) {
        Row(
            modifier = Modifier.padding(start = 20.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // weight(1f) gives the title all the width the radio mark leaves, so a long title
            // wraps instead of pushing the mark off the card.
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                style = SL3.typography.bodyLarge,
            )
            // The card handles the tap, so the radio mark only shows the state.
            RadioButton(
                selected = isSelected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = SL3.colors.primary,
                    unselectedColor = SL3.colors.onSurfaceVariant,
                ),
            )
        }
    }
}
