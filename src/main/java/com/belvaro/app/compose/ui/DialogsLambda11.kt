/*
 * Captures the same pair as DialogsLambda10, but each invocation goes to commitLongValueOnDismiss
 * instead of commitLongValue.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState

internal class DialogsLambda11(
    private val onValueChange: (Long?) -> Unit,
    private val state: MutableState<Long>,
) : Function0<Unit> {
    override fun invoke() {
        return commitLongValueOnDismiss(onValueChange, state)
    }
}
