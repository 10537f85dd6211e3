/*
 * Draws a single row of column captions inside a lazy list item, with a blank leading slot
 * followed by the week 1 and week 12 labels. The row shares its width by weight after its fixed
 * padding and spacer are taken out. This keeps the two labels centred over fixed fractions of the
 * row. It reads only string resources and SL3 theme values and holds no state.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3

@Composable
fun LazyItemScope.AdjustStartingWeightsWeekLabels() {
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()) {
        // Example of the width split: on a 392dp row, the 16dp padding on each side leaves 360dp.
        // The 32dp spacer then leaves 328dp, shared 30:35:35 as about 98.4dp, 114.8dp and 114.8dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This blank text still takes its weighted share of the row. It pushes both week
            // labels to the right, so changing its weight moves where they sit.
            Text(
                text = "",
                modifier = Modifier.weight(30f),
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.asMaterialTypography().labelMedium,
            )
            Text(
                text = stringResource(R.string.sl3_program_plan_week1_label),
                modifier = Modifier.weight(35f),
                color = SL3.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = SL3.typography.asMaterialTypography().labelMedium,
            )
            // The fixed gap is subtracted before the weights are applied. Widening it narrows all
            // three weighted slots.
            Spacer(Modifier.width(32.dp))
            // The weight matches the week 1 label, so both captions get equal widths and stay
            // symmetric about the spacer.
            Text(
                text = stringResource(R.string.sl3_program_plan_week12_label),
                modifier = Modifier.weight(35f),
                color = SL3.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = SL3.typography.asMaterialTypography().labelMedium,
            )
        }
    }
}
