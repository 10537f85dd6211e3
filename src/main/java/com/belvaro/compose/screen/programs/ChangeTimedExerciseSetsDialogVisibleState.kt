/*
 * Supplies a new Compose MutableState<Boolean> set to false each time it is invoked, so callers
 * never share a flag.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ChangeTimedExerciseSetsDialogVisibleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
