/*
 * Each call creates a separate Compose MutableState<Boolean> starting at false, so callers never
 * share one.
 */
package com.belvaro.compose.screen.add_exercises

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DeleteDialogStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
