/*
 * Forwards a String, a dismiss callback, a (Composer, Int) content function and an Int to
 * dialogContainerRestart on every invocation.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

internal class DialogsLambda5(
    private val text: String,
    private val onDismiss: () -> Unit,
    private val content: (Composer, Int) -> Unit,
    private val number: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialogContainerRestart(text, onDismiss, content, number, p1, p2)
    }
}
