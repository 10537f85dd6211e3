/*
 * Writes each reported integer straight into shared Compose state, with no range check.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState

internal class ExerciseChangeCountListener(
        private val enteredValue: MutableState<Int>
    ) : (Int) -> Unit {

        override fun invoke(value: Int) {
            enteredValue.value = value
        }
    }
