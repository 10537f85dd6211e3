/*
 * Draws one header row of week labels for the program plan inside a lazy list item. The row holds
 * an empty leading cell, the first-week label, a fixed gap, then the twelfth-week label. The
 * weighted cells share whatever width is left after the fixed spacer.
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
fun LazyItemScope.SL3ProgramPlanWeekLabels() {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The blank cell takes weight 50 of 110, reserving the left column so both labels sit
            // to its right.
            Text(
                text = "",
                modifier = Modifier.weight(50f),
                color = SL3.colors.onSurfaceVariant,
                style = SL3.typography.asMaterialTypography().labelMedium,
            )

            Text(
                text = stringResource(R.string.sl3_program_plan_week1_label),
                modifier = Modifier.weight(30f),
                color = SL3.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = SL3.typography.asMaterialTypography().labelMedium,
            )

            // The spacer's 60.dp is laid out before the weights. For example, 360dp minus 32dp
            // padding minus 60dp leaves 268dp, split into about 121.8, 73.1 and 73.1dp.
            Spacer(modifier = Modifier.width(60.dp))

            // This cell matches the week-one cell, so both labels get equal width and centred
            // text.
            Text(
                text = stringResource(R.string.sl3_program_plan_week12_label),
                modifier = Modifier.weight(30f),
                color = SL3.colors.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = SL3.typography.asMaterialTypography().labelMedium,
            )
        }
    }
}
