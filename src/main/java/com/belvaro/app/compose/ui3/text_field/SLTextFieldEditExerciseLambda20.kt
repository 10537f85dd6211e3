/*
 * Wraps a block so that a call with no arguments passes it to invokeOnClear.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda20(
	val block: () -> Any?,
) : () -> Any? {
	override fun invoke(): Any? = invokeOnClear(block)
}
