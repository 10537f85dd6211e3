/*
 * Captures a modifier, a click callback, a three-argument content function and two Int words. A
 * call with a Composer and an Int passes all of these, plus that pair, to
 * restartClickableContainer.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class SLTextFieldEditExerciseLambda26(
	val modifier: Modifier,
	val onClick: () -> Any?,
	val content: (Any?, Any?, Any?) -> Any?,
	val changed: Int,
	val changed1: Int,
) : (Composer, Int) -> Any? {
	/**
	 * The call-time Int is named value because changed is already a field; it goes last, after the
	 * composer.
	 */
	override fun invoke(composer: Composer, value: Int): Any? =
		restartClickableContainer(modifier, onClick, content, changed, changed1, composer, value)
}
