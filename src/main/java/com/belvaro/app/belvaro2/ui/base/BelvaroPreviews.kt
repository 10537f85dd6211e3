package com.belvaro.app.belvaro2.ui.base

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Renders a preview twice, in the light and in the dark (night mode) configuration.
 */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class LightDarkPreview

/**
 * Sample content of the header previews.
 */
@Composable
internal fun Preview_Header() {
    // Literal sample strings, so the preview needs no view model or string resources.
    BelvaroHeader_Large(
        title = "Log in",
        subtitle = "Pick up where you left off.",
    )
}
