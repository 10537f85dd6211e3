/*
 * Draws a full-width 56dp bar on the alternate surface colour. It holds a close icon that invokes
 * onClose and a title built from the filter_x string with the selected-filter count.
 */
package com.belvaro.compose.screen.exercise_filters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.branding.surfaceAltColor

@Composable
fun SelectionToolbar(numberOfSelectedFilters: Int, onClose: () -> Unit) {
    // spacedBy adds 8dp between each pair of children, so with the Spacer and the icon's padding
    // the title starts 16 + 8 + 12 + 8 = 44dp after the icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(surfaceAltColor),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before clickable, so only the icon itself, not its 16dp side margins,
        // responds to taps.
        Icon(
            painter = painterResource(R.drawable.icon_close),
            contentDescription = "Close button",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable { onClose() },
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the title all the width left after the icon and spacers.
        Text(
            text = stringResource(R.string.filter_x, numberOfSelectedFilters),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.h6
        )
    }
}
