/*
 * Binds a result callback to an index and a text, so that each Boolean received is forwarded with
 * them to onTextChecked.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda29(
	val onResult: (Any?, Any?) -> Any?,
	val index: Int,
	val text: String,
) : (Boolean) -> Any? {
	override fun invoke(value: Boolean): Any? = onTextChecked(onResult, index, text, value)
}
