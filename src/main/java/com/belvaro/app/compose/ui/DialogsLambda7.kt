/*
 * Stores two Ints, with two callbacks between them, and forwards all four to
 * intPickerDialogRestart together with the Composer and Int given to invoke.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

internal class DialogsLambda7(
    private val number0: Int,
    private val onValueChange: (Int?) -> Unit,
    private val onDismiss: () -> Unit,
    private val number1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        intPickerDialogRestart(number0, onValueChange, onDismiss, number1, p1, p2)
    }
}
