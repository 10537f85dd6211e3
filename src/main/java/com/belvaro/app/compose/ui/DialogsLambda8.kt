/*
 * Captures a Modifier, a String, a Boolean flag, a click callback and two Ints, and replays them
 * into dialogButtonRestart with each Composer and Int it receives.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class DialogsLambda8(
    private val modifier: Modifier,
    private val text: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val number0: Int,
    private val number1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialogButtonRestart(modifier, text, enabled, onClick, number0, number1, p1, p2)
    }
}
