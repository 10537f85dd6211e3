/*
 * Keyboard action handler that clears focus for every IME action and ignores the action scope it
 * receives.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class SLTextFieldKeyboardActions(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override operator fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
