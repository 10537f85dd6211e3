/*
 * Focus-change handler that acts only when the field gains focus: it can select the whole current
 * text, then shows the software keyboard after a short delay. Losing focus does nothing.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SLTextFieldFocusChange(
    private val selectAllOnFocus: Boolean,
    private val scope: CoroutineScope,
    private val focusManager: FocusManager,
    private val text: MutableState<TextFieldValue>,
    private val keyboardController: SoftwareKeyboardController?
) : (FocusState) -> Unit {
    override operator fun invoke(focusState: FocusState) {
        if (focusState.hasFocus) {
            if (selectAllOnFocus) {
                // The selection runs from 0 to the text length, so it covers all of it; for "abc"
                // that is TextRange(0, 3).
                text.value = text.value.copy(selection = TextRange(0, text.value.text.length))
            }
            scope.launch {
                // The keyboard is shown 100 ms later from the given scope, not at once; a null
                // controller skips this step.
                delay(100L)
                keyboardController?.show()
            }
        }
    }
}
