/*
 * Emits the caller's composable title unchanged, adding no layout or styling.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.Composable

internal class SLToolbarCustomTitleContent(
    private val customTitle: @Composable (() -> Unit),
) {
    @Composable
    fun Content() {
        customTitle.invoke()
    }
}
