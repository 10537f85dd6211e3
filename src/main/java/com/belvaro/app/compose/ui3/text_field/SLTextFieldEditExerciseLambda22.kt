/*
 * Wraps one state so that a call with no arguments passes it to resetState.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SLTextFieldEditExerciseLambda22(
	val state: MutableState<*>,
) : () -> Any? {
	override fun invoke(): Any? = resetState(state)
}
