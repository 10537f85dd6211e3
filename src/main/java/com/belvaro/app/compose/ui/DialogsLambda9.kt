/*
 * Holds twelve values (five Strings, three callbacks, a flag, a (Composer, Int) content function
 * and two Ints) and replays them into threeButtonDialogRestart.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

internal class DialogsLambda9(
    private val text0: String,
    private val text1: String,
    private val text2: String,
    private val text3: String,
    private val text4: String,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val onThird: () -> Unit,
    private val enabled: Boolean,
    private val content: (Composer, Int) -> Unit,
    private val number0: Int,
    private val number1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The Composer and Int received here are passed after the captured values and are not
        // stored.
        threeButtonDialogRestart(text0, text1, text2, text3, text4, onFirst, onSecond, onThird, enabled, content, number0, number1, p1, p2)
    }
}
