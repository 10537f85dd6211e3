/*
 * Wraps an optional focus callback as a function object. With a null callback, each call does
 * nothing.
 */
package com.belvaro.compose.ui3.text_field

private class FocusChangeHandler(
    private val onFocusChanged: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        onFocusChanged?.invoke(focused)
    }
}
