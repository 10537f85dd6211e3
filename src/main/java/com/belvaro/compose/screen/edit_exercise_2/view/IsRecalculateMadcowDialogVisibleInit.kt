/*
 * Creates a fresh Compose mutable state for the recalculate-Madcow dialog's visibility, starting
 * hidden.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

val isRecalculateMadcowDialogVisibleInit: () -> MutableState<Boolean> = { mutableStateOf(false) }
