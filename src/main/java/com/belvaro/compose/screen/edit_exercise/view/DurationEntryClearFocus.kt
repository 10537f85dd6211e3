/*
 * Resets focus for the duration field when invoked, nulling the focused entry, its pending text
 * and the weight keyboard state together, so no stale field or keyboard remains active.
 */
package com.belvaro.compose.screen.edit_exercise.view

import androidx.compose.runtime.MutableState
import com.belvaro.compose.keyboard.SLKeyboardWeight
import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel

internal class DurationEntryClearFocus(
    private val focusedEntry: MutableState<EditExerciseViewModel.Entry?>,
    private val focusedEntryStringValue: MutableState<String?>,
    private val keyboardWeight: MutableState<SLKeyboardWeight?>,
) : () -> Unit {
    override fun invoke() {
        focusedEntry.value = null
        focusedEntryStringValue.value = null
        keyboardWeight.value = null
    }
}
