/*
 * Forwards each toggle value unchanged to onToggle, as a (Boolean) -> Unit object.
 */
package com.belvaro.compose.ui3.text_field

private class ToggleHandler(
    private val onToggle: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onToggle(value)
    }
}
