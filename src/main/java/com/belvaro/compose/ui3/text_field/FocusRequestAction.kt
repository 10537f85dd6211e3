/*
 * Adapts a FocusRequester into a suspend block on CoroutineScope, so launching it requests focus.
 * The scope argument is ignored.
 */
package com.belvaro.compose.ui3.text_field

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class FocusRequestAction(
    private val focusRequester: FocusRequester
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
    }
}
