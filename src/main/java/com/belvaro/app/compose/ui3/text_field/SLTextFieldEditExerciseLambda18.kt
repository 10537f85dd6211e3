/*
 * Turns an Int callback into a call of onIndexSelected. That call also receives two captured
 * callbacks, a captured index and a state, and the Int received at call time goes last.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SLTextFieldEditExerciseLambda18(
	val onSelect: (Any?) -> Any?,
	val index: Int,
	val onIndex: (Any?) -> Any?,
	val state: MutableState<*>,
) : (Int) -> Any? {
	override fun invoke(value: Int): Any? = onIndexSelected(onSelect, index, onIndex, state, value)
}
