/*
 * Holds a flag, a state and a callback, and on every invoke passes all three, unchanged, to
 * toggleWithState.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SLTextFieldEditExerciseLambda1(
	val flag: Boolean,
	val state: MutableState<*>,
	val onChange: (Any?) -> Any?,
) : () -> Any? {
	override fun invoke(): Any? = toggleWithState(flag, state, onChange)
}
