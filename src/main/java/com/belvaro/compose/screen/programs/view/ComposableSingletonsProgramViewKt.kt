/*
 * Holds one shared, parameterless composable lambda that emits no UI.
 */
package com.belvaro.compose.screen.programs.view

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsProgramViewKt {
    // Empty content slot.
    internal val lambda_1: @Composable () -> Unit = {}
}
