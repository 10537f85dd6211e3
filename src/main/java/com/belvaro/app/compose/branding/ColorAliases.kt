package com.belvaro.app.compose.branding

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Other names of some colours in Color.kt: the capitalised property names and the function forms
// some screens use. They live in their own file because each has the JVM name of the matching
// property getter there.

/**
 * Same colour as surfaceAltColor, under the name some screens use.
 */
val SurfaceAltColor: Color
    /**
     * Delegates to surfaceAltColor, so the value and its light/dark switch are defined only in
     * Color.kt.
     */
    @Composable
    get() = surfaceAltColor

/**
 * Same colour as borderUnselectedColor, under the name some screens use.
 */
val BorderUnselectedColor: Color
    @Composable
    get() = borderUnselectedColor

/**
 * Same as switchColor.
 */
@Composable
fun getSwitchColor(): Color = switchColor

/**
 * Same as repsChartColor.
 */
@Composable
fun getRepsChartColor(): Color = repsChartColor

/**
 * Same as borderOutlineColor.
 */
@Composable
fun getBorderOutlineColor(): Color = borderOutlineColor

/**
 * Outline of the selected or highlighted card: the primary colour, as the built cards use.
 */
val borderSelectedColor: Color
    /**
     * Resolves to the same colour as switchColor, the current palette's primary.
     */
    @Composable
    get() = MaterialTheme.colors.primary
