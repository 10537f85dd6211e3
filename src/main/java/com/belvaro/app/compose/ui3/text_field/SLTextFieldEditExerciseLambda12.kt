/*
 * Wraps a block so that a call with no arguments passes it to invokeOnClick.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda12(
	val block: () -> Any?,
) : () -> Any? {
	override fun invoke(): Any? = invokeOnClick(block)
}
