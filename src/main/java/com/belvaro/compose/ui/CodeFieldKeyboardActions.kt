/*
 * Maps the keyboard's action key to a focus move. Done clears focus. Every other IME action, Next
 * included, moves focus to the following focusable element.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction

internal class CodeFieldKeyboardActions(
    private val imeAction: ImeAction,
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        if (imeAction == ImeAction.Done) focusManager.clearFocus()
        else focusManager.moveFocus(FocusDirection.Next)
    }
}
