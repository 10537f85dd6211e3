/*
 * Turns an Int callback into a call of onIndexPicked that also receives two captured callbacks, an
 * index and a state; the received Int goes last.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SLTextFieldEditExerciseLambda27(
	val onSelect: (Any?) -> Any?,
	val index: Int,
	val onIndex: (Any?) -> Any?,
	val state: MutableState<*>,
) : (Int) -> Any? {
	override fun invoke(value: Int): Any? = onIndexPicked(onSelect, index, onIndex, state, value)
}
