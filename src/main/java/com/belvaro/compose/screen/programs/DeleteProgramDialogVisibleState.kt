/*
 * Creates a new Compose MutableState<Boolean> initialised to false on every invoke, so each caller
 * owns its flag.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DeleteProgramDialogVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
