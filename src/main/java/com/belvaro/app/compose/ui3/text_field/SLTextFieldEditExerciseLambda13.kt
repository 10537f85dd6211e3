/*
 * Wraps a block so that a call with no arguments passes it to invokeOnFocus.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda13(
	val block: () -> Any?,
) : () -> Any? {
	override fun invoke(): Any? = invokeOnFocus(block)
}
