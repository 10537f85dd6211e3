/*
 * Builds a new Compose MutableState set to false, so the dialog starts hidden.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal fun OnRampDialogShowingDefault(): MutableState<Boolean> =
    mutableStateOf(false)
