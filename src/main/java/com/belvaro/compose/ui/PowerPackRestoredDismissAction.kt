/*
 * Callback object that forwards each invocation to the dismiss function it was built with.
 */
package com.belvaro.compose.ui

class PowerPackRestoredDismissAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismiss()
}
