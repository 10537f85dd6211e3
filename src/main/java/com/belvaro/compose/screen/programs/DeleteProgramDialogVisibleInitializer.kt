/*
 * Every invoke yields a new Compose MutableState<Boolean> initialised to false, never one instance
 * reused across calls.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object DeleteProgramDialogVisibleInitializer :
    () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
