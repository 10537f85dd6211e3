/*
 * Renders the shared base text field with LocalTextInputService set to null for its whole subtree.
 * The field can still take focus and report it through onFocusChanged, but no software keyboard
 * opens. Every other argument passes straight through.
 */
package com.belvaro.compose.ui3.text_field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.belvaro.compose.ui3.text_field.internal.SL_TextField_Base

@Composable
internal fun SL_TextField_NoKeyboard(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    value: TextFieldValue,
    textStyle: TextStyle? = null,
    textAlign: TextAlign = TextAlign.Start,
    onFocusChanged: (Boolean) -> Unit
) {
    // Without a text input service the field gets focus but no software keyboard.
    CompositionLocalProvider(LocalTextInputService provides null) {
        // All parameters are forwarded unchanged. A null textStyle is passed on as null.
        SL_TextField_Base(
            modifier = modifier,
            enabled = enabled,
            value = value,
            textStyle = textStyle,
            textAlign = textAlign,
            onFocusChanged = onFocusChanged
        )
    }
}
