/*
 * Radio item callback bound to one index; each call writes that index into shared state, and
 * repeated calls store the same value.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState

internal class SLRadioDialogItemLambda(
    private val index: Int,
    private val currentItem: MutableState<Int>
) : Function0<Unit> {
    override operator fun invoke() {
        currentItem.value = index
    }
}
