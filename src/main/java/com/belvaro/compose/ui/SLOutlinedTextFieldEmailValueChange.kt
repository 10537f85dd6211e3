/*
 * Value-change handler that stores each new field value in the shared state, then passes the same
 * value to the caller's callback.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SLOutlinedTextFieldEmailValueChange(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val text: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override operator fun invoke(value: TextFieldValue) {
        text.value = value
        onValueChange(value)
    }
}
