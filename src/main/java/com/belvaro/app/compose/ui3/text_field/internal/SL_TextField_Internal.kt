/*
 * Draws a single-line Compose text field showing the caller's TextFieldValue and reports focus
 * changes as a Boolean. Because onValueChange ignores edits, the shown text changes only when the
 * caller passes a new value.
 */
package com.belvaro.app.compose.ui3.text_field.internal

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun SL_TextField_Base(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    value: TextFieldValue,
    style: TextStyle? = null,
    textAlign: TextAlign = TextAlign.Start,
    onFocusChanged: (Boolean) -> Unit,
) {
    val cursorBrush = SolidColor(
        value = MaterialTheme.colors.onSurface.copy(
            alpha = ContentAlpha.medium
        )
    )

    // A non-null style is used as given, so the enabled-dependent alpha applies only to the
    // default body1 style.
    val textStyle: TextStyle = style ?: MaterialTheme.typography.body1.copy(
        color = MaterialTheme.colors.onSurface.copy(
            alpha = (if (enabled) ContentAlpha.high else ContentAlpha.disabled)
        )
    )
    // Applied after the style is chosen, so textAlign always overrides any alignment inside a
    // supplied style.
    val textStyleWithAlignment: TextStyle = textStyle.copy(textAlign = textAlign)

    BasicTextField(
        value = value,
        onValueChange = {},
        modifier = modifier
            .onFocusChanged { onFocusChanged(it.isFocused) },
        enabled = enabled,
        textStyle = textStyleWithAlignment,
        singleLine = true,
        cursorBrush = cursorBrush,
    )
}
