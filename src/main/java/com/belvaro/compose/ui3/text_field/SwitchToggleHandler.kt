/*
 * Bridges a switch's toggle to shared state. When isToggleable is true, the MutableState is
 * written before the callback runs. Otherwise only onToggle sees the value.
 */
package com.belvaro.compose.ui3.text_field

import androidx.compose.runtime.MutableState

private class SwitchToggleHandler(
    private val isToggleable: Boolean,
    private val checked: MutableState<Boolean>,
    private val onToggle: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (isToggleable) {
            checked.value = value
        }
        // Runs whether or not the state changed.
        onToggle(value)
    }
}
