package com.belvaro.app.compose.util.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Fading edges for scrolling content. Both modifiers go after horizontalScroll/verticalScroll, so
// they draw over the whole scrolled content; the fades are placed at the edges of the visible
// window (scroll position to scroll position plus viewport size). An edge fades only while there
// is more content to scroll towards it.

/**
 * Fades the start and end of a horizontally scrolled row over length.
 */
fun Modifier.horizontalFadingEdge(scrollState: ScrollState, length: Dp): Modifier = this
    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    .drawWithContent {
        // The content is drawn first so the DstIn rectangles below keep it only where their
        // gradient is opaque. The offscreen layer confines that masking to this composable's own
        // pixels.
        drawContent()
        val fade = length.toPx()
        val start = scrollState.value.toFloat()
        // The fades sit at the visible window, not at the content's bounds. For example, value 120
        // and viewport 300 give the window 120 to 420, and the end fade spans 420 - fade to 420.
        val end = start + scrollState.viewportSize.toFloat()
        // There is no start fade at scroll position 0, where nothing is hidden before the start.
        if (scrollState.value > 0) {
            drawRect(
                brush = Brush.horizontalGradient(listOf(Color.Transparent, Color.Black), startX = start, endX = start + fade),
                topLeft = Offset(start, 0f),
                size = Size(fade, size.height),
                blendMode = BlendMode.DstIn
            )
        }
        // Once scrolled to maxValue the end is fully shown, so the end fade is left out.
        if (scrollState.value < scrollState.maxValue) {
            drawRect(
                brush = Brush.horizontalGradient(listOf(Color.Black, Color.Transparent), startX = end - fade, endX = end),
                topLeft = Offset(end - fade, 0f),
                size = Size(fade, size.height),
                blendMode = BlendMode.DstIn
            )
        }
    }

/**
 * Fades the top and bottom of a vertically scrolled column over length.
 */
fun Modifier.fadingEdges(scrollState: ScrollState, length: Dp = 24.dp): Modifier = this
    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    .drawWithContent {
        // The order and the layer work as in horizontalFadingEdge; only the axis differs.
        drawContent()
        val fade = length.toPx()
        val top = scrollState.value.toFloat()
        val bottom = top + scrollState.viewportSize.toFloat()
        // The top fade is drawn only after scrolling down from 0.
        if (scrollState.value > 0) {
            drawRect(
                brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black), startY = top, endY = top + fade),
                topLeft = Offset(0f, top),
                size = Size(size.width, fade),
                blendMode = BlendMode.DstIn
            )
        }
        // The bottom fade is dropped at maxValue, where the last content is in view.
        if (scrollState.value < scrollState.maxValue) {
            drawRect(
                brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent), startY = bottom - fade, endY = bottom),
                topLeft = Offset(0f, bottom - fade),
                size = Size(size.width, fade),
                blendMode = BlendMode.DstIn
            )
        }
    }
