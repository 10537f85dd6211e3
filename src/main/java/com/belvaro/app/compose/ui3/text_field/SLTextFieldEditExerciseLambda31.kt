/*
 * Wraps a block so that a call with no arguments passes it to invokeOnTap.
 */
package com.belvaro.app.compose.ui3.text_field

class SLTextFieldEditExerciseLambda31(
	val block: () -> Any?,
) : () -> Any? {
	override fun invoke(): Any? = invokeOnTap(block)
}
