/*
 * Second callback that shows a dropdown, setting the shared visibility state to true like
 * OpenDropdownAction.
 */
package com.belvaro.compose.screen.edit_exercise_2

import androidx.compose.runtime.MutableState

internal class OpenDropdownAltAction(private val dropdownMenuShown: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        dropdownMenuShown.value = true
    }

}
