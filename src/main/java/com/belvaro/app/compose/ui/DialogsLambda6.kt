/*
 * A no-argument callback that passes its String callback, item list and String state to
 * commitSelectedItem whenever it runs.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState

internal class DialogsLambda6(
    private val onValueChange: (String?) -> Unit,
    private val items: List<String>,
    private val state: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        return commitSelectedItem(onValueChange, items, state)
    }
}
