/*
 * Compose callback that shows a dropdown by setting its shared visibility state to true.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.runtime.MutableState

internal class OpenDropdownAction(private val dropdownMenuShown: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        dropdownMenuShown.value = true
    }

}
