/*
 * Handles focus changes for a field whose text is held in shared mutable state. When focus arrives
 * it can select the whole text, then asks for the keyboard. Losing focus changes nothing.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CodeFieldFocusHandler(
    private val selectAllOnFocus: Boolean,
    private val scope: CoroutineScope,
    private val text: MutableState<TextFieldValue>,
    private val keyboardController: SoftwareKeyboardController?
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        if (it.hasFocus) {
            if (selectAllOnFocus) {
                // The selection runs from 0 to the text length, so "abc" gets TextRange(0, 3) and
                // empty text gets a collapsed selection at 0.
                text.value = text.value.copy(selection = TextRange(0, text.value.text.length))
            }
            // Launching keeps the suspending 100 ms delay out of this non-suspending callback.
            scope.launch { CodeFieldShowKeyboard(keyboardController) }
        }
    }
}
