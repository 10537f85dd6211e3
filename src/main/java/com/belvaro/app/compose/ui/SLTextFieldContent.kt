/*
 * Renders a single-line text field whose shown value lives in a caller-owned MutableState, with
 * the class itself serving as the composable lambda that emits it. Edits pass through
 * onValueChange into that state first, then reach the callback as plain text. Focus gain drives
 * optional select-all and the keyboard, and the done action releases focus. The decoration box
 * reads the same state and hint.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Content of [SLTextField]: focus tracking, keyboard actions and the
 * single-line [BasicTextField]. When focused, the text can be fully selected
 * and the software keyboard is shown; the done action clears focus.
 */
private class SLTextFieldContent(
    private val modifier: Modifier,
    private val focusRequester: FocusRequester,
    private val selectAllOnFocus: Boolean,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onValueChanged: (String) -> Unit,
    private val enabled: Boolean,
    private val textState: MutableState<TextFieldValue>,
    private val hint: String
) : @Composable () -> Unit {
    /**
     * Reading textState.value during composition makes the field recompose whenever that state is
     * replaced.
     */
    @Composable
    override fun invoke() {
        // onValueChange stores the full TextFieldValue, selection included, before passing only
        // its text on; the field is controlled by textState, so skipping that write would leave
        // typed input unshown.
        BasicTextField(
            modifier = modifier
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        // For text "abc" the selection becomes TextRange(0, 3); for empty text it
                        // collapses to 0.
                        if (selectAllOnFocus) {
                            // copy keeps the existing text and changes only the selection.
                            textState.value = textState.value.copy(
                                selection = TextRange(0, textState.value.text.length)
                            )
                        }
                        // With a null controller the launched call does nothing.
                        scope.launch { keyboardController?.show() }
                    }
                },
            value = textState.value,
            onValueChange = {
                textState.value = it
                onValueChanged(it.text)
            },
            enabled = enabled,
            textStyle = MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            ),
            decorationBox = SLTextFieldDecoration(hint, textState)
        )
    }
}
