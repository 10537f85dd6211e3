/*
 * Stores each typed string as the focused entry's pending text, replacing the previous value
 * without parsing it.
 */
package com.belvaro.compose.screen.edit_exercise.view

import androidx.compose.runtime.MutableState

internal class WeightEntryFocusedValueChanged(
    private val focusedEntryStringValue: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        focusedEntryStringValue.value = it
    }
}
