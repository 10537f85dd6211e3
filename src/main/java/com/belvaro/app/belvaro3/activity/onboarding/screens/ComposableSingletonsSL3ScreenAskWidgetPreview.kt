/*
 * Provides a lazy-list item that shows a widget preview image. It picks the dark or light drawable
 * from SL3.isDarkTheme() each time it composes. The image is centred in a full-width box with 16
 * dp horizontal padding, so it never touches the screen edges.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3

// Widget preview image matching the current theme
internal val ComposableSingletonsSL3ScreenAskWidgetPreview:
        @Composable
        (LazyItemScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Checked on every composition of this item. The two branches differ only in the drawable
        // resource.
        if (SL3.isDarkTheme()) {
            // ContentScale.FillWidth scales the picture to the box's width and keeps its aspect
            // ratio. Its height therefore follows the drawable's proportions.
            Image(
                painter = painterResource(id = R.drawable.widget_preview_dark),
                contentDescription = "Reminder permission screenshot",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
            )
        } else {
            // Used whenever isDarkTheme() returns false.
            Image(
                painter = painterResource(id = R.drawable.widget_preview_light),
                contentDescription = "Reminder permission screenshot",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
