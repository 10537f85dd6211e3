/*
 * Singleton factory that yields a new MutableState<Boolean> set to false on every invocation.
 */
package com.belvaro.compose.screen.program_wizard.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object RpeDialogShowingInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
