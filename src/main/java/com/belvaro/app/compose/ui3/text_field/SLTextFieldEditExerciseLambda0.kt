/*
 * Captures an index and a state so that a later call with no arguments forwards both to
 * setIndexState.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SLTextFieldEditExerciseLambda0(
	val index: Int,
	val state: MutableState<*>,
) : () -> Any? {
	override fun invoke(): Any? = setIndexState(index, state)
}
