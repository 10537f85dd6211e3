/*
 * Lets a text field take focus and show text without the platform software keyboard opening.
 * DisableSoftKeyboard wraps its content in a text input interceptor. SL_TextField_NoKeyboard
 * places SL_TextField_Base inside that wrapper and passes its own parameters through unchanged.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.PlatformTextInputInterceptor
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.platform.PlatformTextInputSession
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.belvaro.app.compose.ui3.text_field.internal.SL_TextField_Base
import kotlinx.coroutines.awaitCancellation

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DisableSoftKeyboard(disable: Boolean = true, content: @Composable () -> Unit) {
    InterceptPlatformTextInput(
        interceptor = remember(disable) {
            object : PlatformTextInputInterceptor {
                /**
                 * Returns Nothing. When disabled, it suspends until the input session is
                 * cancelled. When enabled, it delegates to startInputMethod, which also never
                 * returns normally.
                 */
                override suspend fun interceptStartInputMethod(
                    request: PlatformTextInputMethodRequest,
                    nextHandler: PlatformTextInputSession,
                ): Nothing {
                    if (disable) {
                        // Never calls nextHandler, so the software keyboard is never shown.
                        awaitCancellation()
                    } else {
                        // Otherwise, show the software keyboard.
                        nextHandler.startInputMethod(request)
                    }
                }
            }
        },
        // Any TextFields from the subtree rendered here will be affected.
        content = content
    )
}

/**
 * The value and onFocusChanged parameters have no defaults, so every caller must supply them.
 */
@Composable
fun SL_TextField_NoKeyboard(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    value: TextFieldValue,
    textStyle: TextStyle? = null,
    textAlign: TextAlign = TextAlign.Start,
    onFocusChanged: (isFocused: Boolean) -> Unit
) {
    // Uses the default disable = true, so this field never asks for the software keyboard.
    DisableSoftKeyboard {
        SL_TextField_Base(
            modifier = modifier,
            enabled = enabled,
            value = value,
            style = textStyle,
            textAlign = textAlign,
            onFocusChanged = onFocusChanged
        )
    }
}
