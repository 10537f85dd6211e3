/*
 * Runs commitFloatValue with the captured Float callback and state each time this no-argument
 * function is called.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState

internal class DialogsLambda13(
    private val onValueChange: (Float?) -> Unit,
    private val state: MutableState<Float>,
) : Function0<Unit> {
    override fun invoke() {
        return commitFloatValue(onValueChange, state)
    }
}
