/*
 * Lists every key the on-screen numeric keyboards can report, from digits to editing and
 * weight-step actions.
 */
package com.belvaro.compose.keyboard

enum class KeyboardKey {
    KEY_1,
    KEY_2,
    KEY_3,
    KEY_4,
    KEY_5,
    KEY_6,
    KEY_7,
    KEY_8,
    KEY_9,
    KEY_0,
    KEY_SEPARATOR,
    KEY_BACKSPACE,
    KEY_HIDE_KEYBOARD,
    KEY_DELOAD,
    KEY_INCREMENT,
    KEY_DECREMENT,
    KEY_PLUS,
    KEY_MINUS,
    KEY_COPY,
    KEY_NEXT
}
