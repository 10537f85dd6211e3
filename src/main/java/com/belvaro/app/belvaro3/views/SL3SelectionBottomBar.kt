/*
 * Holds the action buttons of a question screen in a full-width strip in the surface colour. The
 * caller's onActions runs in a Column scope, so every composable it emits stacks vertically,
 * centred, with 8dp between items. The content is kept clear of the system navigation bar.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Bottom bar of the question screens: onActions is laid out as a centered column above the
 * navigation bar, 8dp apart, in the order given.
 */
@Composable
fun SL3SelectionBottomBar(
    modifier: Modifier = Modifier,
    onActions: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = SL3.colors.surface,
        contentColor = SL3.colors.onSurface,
    ) {
        // The bottom space is the navigation-bar inset plus 16dp; for example, a 48dp bar leaves
        // 64dp under the last action. Because the inset is applied inside the Surface, the strip's
        // colour still fills the area behind the bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = onActions,
        )
    }
}
