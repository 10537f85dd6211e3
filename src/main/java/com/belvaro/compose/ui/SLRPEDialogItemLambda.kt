/*
 * Item click callback that marks its fixed index as current by writing it into shared state.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState

internal class SLRPEDialogItemLambda(
    private val index: Int,
    private val currentItem: MutableState<Int>
) : Function0<Unit> {
    override operator fun invoke() {
        currentItem.value = index
    }
}
