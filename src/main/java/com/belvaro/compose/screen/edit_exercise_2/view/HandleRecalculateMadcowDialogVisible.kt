/*
 * Wraps setRecalculateMadcowDialogVisible as a lambda, passing the mutable state and visibility
 * flag straight through unchanged.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

val handleRecalculateMadcowDialogVisible: (MutableState<Boolean>, Boolean) -> Unit =
    { stateDelegate, isVisible -> setRecalculateMadcowDialogVisible(stateDelegate, isVisible) }
