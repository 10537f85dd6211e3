/*
 * Value-change handler that keeps the full TextFieldValue, selection included, in shared state and
 * reports only its plain text to the caller.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SLTextFieldValueChange(
    private val onValueChanged: (String) -> Unit,
    private val text: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override operator fun invoke(value: TextFieldValue) {
        text.value = value
        onValueChanged(value.text)
    }
}
