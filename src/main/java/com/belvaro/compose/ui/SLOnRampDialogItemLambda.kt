/*
 * Click callback bound to one item index; invoking it sets the shared current-item state to that
 * index.
 */
package com.belvaro.compose.ui

import androidx.compose.runtime.MutableState

internal class SLOnRampDialogItemLambda(
    private val index: Int,
    private val currentItem: MutableState<Int>
) : Function0<Unit> {
    override operator fun invoke() {
        currentItem.value = index
    }
}
