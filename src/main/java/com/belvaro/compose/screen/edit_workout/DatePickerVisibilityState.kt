/*
 * Each invocation creates a new, separate Compose boolean state, initially false.
 */
package com.belvaro.compose.screen.edit_workout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DatePickerVisibilityState : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
