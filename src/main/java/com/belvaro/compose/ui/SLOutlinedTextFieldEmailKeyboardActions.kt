/*
 * Keyboard action handler for the email field: the Done action clears focus, and any other IME
 * action moves focus to the next focusable element.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction

internal class SLOutlinedTextFieldEmailKeyboardActions(
    private val imeAction: ImeAction,
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override operator fun invoke(keyboardActionScope: KeyboardActionScope) {
        // Any action other than Done, such as Next or Search, takes the move-focus branch.
        if (imeAction == ImeAction.Done) {
            focusManager.clearFocus()
        } else {
            focusManager.moveFocus(FocusDirection.Next)
        }
    }
}
