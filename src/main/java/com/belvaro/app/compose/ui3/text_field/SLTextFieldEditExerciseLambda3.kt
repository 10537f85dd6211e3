/*
 * Captures a text field's modifier, label, hint, error flag, painter, enabled flag, index, click
 * callback and two Int words. A later call with a Composer and an Int replays them through
 * restartPainterTextField.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

class SLTextFieldEditExerciseLambda3(
	val modifier: Modifier,
	val label: String,
	val hint: String,
	val isError: Boolean,
	val painter: Painter,
	val isEnabled: Boolean,
	val index: Int,
	val onClick: () -> Any?,
	val changed: Int,
	val changed1: Int,
) : (Composer, Int) -> Any? {
	/**
	 * The captured changed and changed1 precede the composer, and the call-time Int, named value,
	 * follows it.
	 */
	override fun invoke(composer: Composer, value: Int): Any? =
		restartPainterTextField(
			modifier, label, hint, isError, painter, isEnabled,
			index, onClick, changed, changed1, composer, value,
		)
}
