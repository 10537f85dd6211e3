/*
 * Captures an index and a state; each call with no arguments forwards both to putIndexInState.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SLTextFieldEditExerciseLambda15(
	val index: Int,
	val state: MutableState<*>,
) : () -> Any? {
	override fun invoke(): Any? = putIndexInState(index, state)
}
