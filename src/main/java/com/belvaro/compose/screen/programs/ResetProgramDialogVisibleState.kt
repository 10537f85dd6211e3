/*
 * Each call makes a new Boolean state that starts as false.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ResetProgramDialogVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
