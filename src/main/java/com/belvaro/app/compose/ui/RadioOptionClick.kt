/*
 * Click handler that overwrites shared selection state with its fixed index.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState

internal class RadioOptionClick(
    private val index: Int,
    private val state: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        state.value = index
    }
}
