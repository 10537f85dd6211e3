/*
 * Adapts updateDeloadValue into a one-argument Float callback, binding the captured Float state as
 * its first argument.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState

internal class SLDeloadAfterBreakDialog2Lambda0(
    private val state: MutableState<Float>,
) : Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        return updateDeloadValue(state, p1)
    }
}
