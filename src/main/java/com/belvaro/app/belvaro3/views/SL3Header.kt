/*
 * Builds a start-aligned column with 8 dp between its children: an optional 56 dp logo, the title
 * in headlineMedium on onSurface, and an optional subtitle in bodyLarge on the dimmer
 * onSurfaceVariant. It keeps no state and reads only the SL3 theme, so it takes the SL3 colors and
 * styles only below an SL3 call.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Start-aligned screen header: the title, then the subtitle when one is given. showLogo puts the
 * Belvaro logo above the title, as on the first onboarding question.
 */
@Composable
fun SL3Header(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    showLogo: Boolean = false,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The Spacer adds to the column's 8 dp gaps, so the logo sits 24 dp above the title (8 + 8
        // + 8), while title and subtitle are 8 dp apart.
        if (showLogo) {
            // A null contentDescription leaves the logo unlabelled for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.icon3_logo_belvaro),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
            )
            Spacer(Modifier.height(8.dp))
        }
        Text(
            text = title,
            style = SL3.typography.headlineMedium,
            color = SL3.colors.onSurface,
        )
        // A null subtitle adds no child, so no extra 8 dp gap appears under the title.
        if (subtitle != null) {
            Text(
                text = subtitle,
                style = SL3.typography.bodyLarge,
                color = SL3.colors.onSurfaceVariant,
            )
        }
    }
}
