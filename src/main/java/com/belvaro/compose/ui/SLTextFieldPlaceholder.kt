/*
 * Decoration box for a text field that shows a medium-alpha hint in body2 style while the shared
 * text is blank, and always draws the inner text field after it.
 */
package com.belvaro.compose.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

internal class SLTextFieldPlaceholder(
    private val hint: String,
    private val text: MutableState<TextFieldValue>,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override operator fun invoke(innerTextField: @Composable () -> Unit) {
        // isBlank treats whitespace-only text such as "  " as empty, so the hint stays until a
        // visible character is typed.
        if (text.value.text.isBlank()) {
            Text(
                text = hint,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body2
            )
        }
        innerTextField()
    }
}
