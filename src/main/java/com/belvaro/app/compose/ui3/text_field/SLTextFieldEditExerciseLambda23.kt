/*
 * Wraps a block so that a call with no arguments passes it to invokeOnDismiss.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda23(
	val block: () -> Any?,
) : () -> Any? {
	override fun invoke(): Any? = invokeOnDismiss(block)
}
