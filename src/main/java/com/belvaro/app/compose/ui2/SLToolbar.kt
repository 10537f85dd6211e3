/*
 * Draws a two-line toolbar as one full-width row with 16dp padding: an optional back icon, a fixed
 * 32dp gap, a title-and-subtitle column, then the caller's content. The column takes weight 1f, so
 * it fills whatever width the icon and content leave, and centerTitle only changes alignment
 * inside that column.
 */
package com.belvaro.app.compose.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R

@Composable
fun SLTwoLineToolbar(
    title: String,
    subtitle: String,
    isBackEnabled: Boolean = false,
    onBackPressed: () -> Unit,
    /** Centres the title and subtitle in the space left beside the back icon and [content]. */
    centerTitle: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically, ) {
        if (isBackEnabled) {
            // Remembered so the same interaction source, and with it the ripple state, survives
            // recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = ripple(bounded = true)
            // clickable comes before padding, so the 16dp start padding is part of the tap and
            // ripple area.
            Icon(
                painter = painterResource(id = R.drawable.icon_back),
                contentDescription = "Back icon",
                modifier = Modifier
                    .wrapContentSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = true,
                        onClick = onBackPressed,
                    ).padding(start = 16.dp),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
        }
        // Drawn even when back is disabled, so the text always starts 32dp in from the row
        // padding.
        Spacer(Modifier.width(32.dp))

        Column(modifier = Modifier.weight(1f),
            horizontalAlignment = if (centerTitle) Alignment.CenterHorizontally else Alignment.Start) {
            SLToolbarTopText(title)
            SLToolbarBottomText(subtitle)
        }
        // Runs in RowScope after the weighted column, so content sits at the end and may use
        // weight or alignment itself.
        content()
    }
}
