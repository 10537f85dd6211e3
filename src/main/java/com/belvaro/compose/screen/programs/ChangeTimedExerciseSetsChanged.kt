/*
 * Writes each set count it receives straight into enteredSets, with no range check.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

private class ChangeTimedExerciseSetsChanged(
    private val enteredSets: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(sets: Int) {
        enteredSets.value = sets
    }
}
