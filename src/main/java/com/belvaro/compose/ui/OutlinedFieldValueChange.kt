/*
 * Value-change adapter that writes each new value into the shared state before passing it on. The
 * outer callback therefore sees state that is already updated.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class OutlinedFieldValueChange(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val text: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        text.value = it
        onValueChange(it)
    }
}
