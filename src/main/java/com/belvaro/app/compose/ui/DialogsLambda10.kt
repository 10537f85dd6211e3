/*
 * A no-argument callback that hands its captured Long callback and Long state to commitLongValue
 * each time it runs.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState

internal class DialogsLambda10(
    private val onValueChange: (Long?) -> Unit,
    private val state: MutableState<Long>,
) : Function0<Unit> {
    override fun invoke() {
        return commitLongValue(onValueChange, state)
    }
}
