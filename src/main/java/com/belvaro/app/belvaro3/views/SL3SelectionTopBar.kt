/*
 * Builds the centred top app bar of the question screens from three optional parts: a progress bar
 * in the title slot, a back button in the navigation slot and an overflow button in the actions
 * slot. Each part is drawn only when its argument is non-null, so passing all nulls gives an empty
 * bar in the surface colour. A second overload takes progress and backFun by position, forwards
 * them to the first, and never shows the menu button.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro3.theme.SL3

/**
 * Top bar of the question screens: a back button when onBack is given, the progress through the
 * questions (0 to 1) when progress is given, and a menu button when onMenu is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SL3SelectionTopBar(
    modifier: Modifier = Modifier,
    progress: Float? = null,
    onBack: (() -> Unit)? = null,
    onMenu: (() -> Unit)? = null,
) {
    // The colours are set explicitly: the back icon uses onSurface and the menu icon the weaker
    // onSurfaceVariant, both on the plain surface colour.
    CenterAlignedTopAppBar(
        modifier = modifier,
        title = {
            if (progress != null) {
                // Progress is clamped into 0..1, so 1.3 draws a full bar and -0.2 an empty one.
                // The lambda form lets the indicator read the value when it draws.
                LinearProgressIndicator(
                    progress = { progress.coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    color = SL3.colors.primary,
                    trackColor = SL3.colors.surfaceContainerHigh,
                )
            }
        },
        navigationIcon = {
            if (onBack != null) {
                // The auto-mirrored ArrowBack points the other way in right-to-left layouts.
                IconButton(onClick = onBack) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            }
        },
        actions = {
            if (onMenu != null) {
                IconButton(onClick = onMenu) {
                    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "Menu")
                }
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = SL3.colors.surface,
            navigationIconContentColor = SL3.colors.onSurface,
            actionIconContentColor = SL3.colors.onSurfaceVariant,
        ),
    )
}

/**
 * The same top bar, for callers that name the back action backFun.
 */
@Composable
fun SL3SelectionTopBar(
    progress: Float?,
    backFun: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // onMenu is left null here, so callers of this form get no menu button.
    SL3SelectionTopBar(modifier = modifier, progress = progress, onBack = backFun)
}
