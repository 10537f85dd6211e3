package com.belvaro.app.compose.ui3.keyboard.internal

/**
 * Represents keys available on the keyboard.
 */
enum class CustomKeyboardKey {
    // numerical
    KEY_1,
    /**
     * Digit keys are declared 1 to 9 and then 0, the usual keypad order, so code relying on
     * ordinal must keep it.
     */
    KEY_2,
    KEY_3,
    KEY_4,
    KEY_5,
    KEY_6,
    KEY_7,
    KEY_8,
    KEY_9,
    KEY_0,
    /**
     * The non-digit keys follow KEY_0, so ordinals 0 to 9 are exactly the ten digit keys.
     */
    KEY_SEPARATOR,
    KEY_BACKSPACE,
    KEY_HIDE_KEYBOARD,

    // deload
    KEY_DELOAD,

    // extra buttons
    KEY_INCREMENT,
    KEY_DECREMENT,
    KEY_PLUS,
    KEY_MINUS,
    KEY_COPY,

    // navigation
    KEY_NEXT,
    KEY_DISABLE
}
