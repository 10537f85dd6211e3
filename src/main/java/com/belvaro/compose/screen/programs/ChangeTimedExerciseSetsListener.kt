/*
 * Stores the chosen set count into shared Compose state each time the callback runs.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class ChangeTimedExerciseSetsListener(
    private val enteredSets: MutableState<Int>
) : (Int) -> Unit {

    override fun invoke(sets: Int) {
        enteredSets.value = sets
    }
}
