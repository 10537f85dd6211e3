/*
 * Wraps a block so that a call with no arguments passes it to invokeOnConfirm.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda25(
	val block: () -> Any?,
) : () -> Any? {
	override fun invoke(): Any? = invokeOnConfirm(block)
}
