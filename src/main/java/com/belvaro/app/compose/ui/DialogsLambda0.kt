/*
 * Holds nine values fixed at construction and replays them into confirmDialogRestart whenever this
 * Function2 is invoked with a Composer and an Int.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

internal class DialogsLambda0(
    private val text0: String,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val enabled: Boolean,
    private val number0: Int,
    private val number1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Captured values keep their declaration order, and the two call arguments go last.
        confirmDialogRestart(text0, text1, text2, text3, onConfirm, onDismiss, enabled, number0, number1, p1, p2)
    }
}
