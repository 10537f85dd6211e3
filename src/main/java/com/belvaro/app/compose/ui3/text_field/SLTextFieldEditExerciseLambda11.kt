/*
 * Wraps one state so that a call with no arguments hands it to updateState.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.MutableState

class SLTextFieldEditExerciseLambda11(
	val state: MutableState<*>,
) : () -> Any? {
	override fun invoke(): Any? = updateState(state)
}
