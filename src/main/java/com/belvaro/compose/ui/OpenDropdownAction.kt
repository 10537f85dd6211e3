/*
 * Callback object that expands a dropdown by setting its shared expanded state to true.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState

class OpenDropdownAction(
    private val dropdownExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dropdownExpanded.value = true
    }
}
