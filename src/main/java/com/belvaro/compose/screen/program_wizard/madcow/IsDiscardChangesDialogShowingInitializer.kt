/*
 * A callable object that builds a new Compose MutableState<Boolean> holding false on each invoke.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object IsDiscardChangesDialogShowingInitializer : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
