/*
 * Callback object that collapses a dropdown by setting its shared expanded state to false.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState

class CloseDropdownAction(
    private val dropdownExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dropdownExpanded.value = false
    }
}
