/*
 * Compose callback that hides a dropdown by setting its shared visibility state to false.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.runtime.MutableState

internal class CloseDropdownAction(private val dropdownMenuShown: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        dropdownMenuShown.value = false
    }

}
