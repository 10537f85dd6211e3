/*
 * Adapts askProgramStartLazyContent into a (LazyListScope) -> Unit object that carries the dialog
 * flag and date text, so a lazy list can invoke it.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class AskProgramStartLazyContentLambda(
    private val showDialog: MutableState<Boolean>,
    private val dateText: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        askProgramStartLazyContent(
            showDialog = showDialog,
            dateText = dateText,
            scope = scope,
    )
    }
}
