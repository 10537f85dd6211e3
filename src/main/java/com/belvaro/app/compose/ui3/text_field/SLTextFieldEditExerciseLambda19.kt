/*
 * Adapts a two-argument action into a Boolean callback; each Boolean is passed to
 * onToggleAtPosition after the action and both captured ints.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda19(
	val action: (Any?, Any?) -> Any?,
	val first: Int,
	val second: Int,
) : (Boolean) -> Any? {
	override fun invoke(value: Boolean): Any? = onToggleAtPosition(action, first, second, value)
}
