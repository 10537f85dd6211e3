/*
 * Pauses 100 milliseconds, then shows the keyboard. A null controller makes the call a no-op.
 */
package com.belvaro.compose.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

internal suspend fun EmailFieldShowKeyboard(keyboardController: SoftwareKeyboardController?) {
    delay(100)
    keyboardController?.show()
}
