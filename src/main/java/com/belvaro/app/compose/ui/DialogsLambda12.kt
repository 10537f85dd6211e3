/*
 * Replays twelve captured values into listPickerDialogRestart, adding the Composer and Int
 * supplied when it is invoked.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer

internal class DialogsLambda12(
    private val text0: String,
    private val text1: String,
    private val items: List<String>,
    private val number0: Int,
    private val text2: String,
    private val text3: String,
    private val text4: String,
    private val onFirst: (Int) -> Unit,
    private val onSecond: (Int) -> Unit,
    private val onConfirm: () -> Unit,
    private val number1: Int,
    private val number2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The parameter order mixes Strings, the list, Ints and callbacks, so any reordering of
        // the fields here must be matched in this call.
        listPickerDialogRestart(text0, text1, items, number0, text2, text3, text4, onFirst, onSecond, onConfirm, number1, number2, p1, p2)
    }
}
