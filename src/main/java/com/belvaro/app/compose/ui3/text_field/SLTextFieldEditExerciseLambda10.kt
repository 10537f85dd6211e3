/*
 * Turns a two-argument action into a Boolean callback: each Boolean it receives is forwarded to
 * onToggleAt, after the action and both captured ints.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda10(
	val action: (Any?, Any?) -> Any?,
	val first: Int,
	val second: Int,
) : (Boolean) -> Any? {
	override fun invoke(value: Boolean): Any? = onToggleAt(action, first, second, value)
}
