/*
 * Keeps the title field's modifier, two strings, two booleans, two callbacks and two Int flag
 * words. When called with a Composer and an Int, it forwards all of them to restartTitleTextField,
 * with the call-time pair last.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class SLTextFieldEditExerciseLambda24(
	val modifier: Modifier,
	val title: String,
	val subtitle: String,
	val enabled: Boolean,
	val readOnly: Boolean,
	val onClick: () -> Any?,
	val onValueChange: (Any?) -> Any?,
	val flags: Int,
	val flags1: Int,
) : (Composer, Int) -> Any? {
	/**
	 * The captured flag words come before the composer, and the call-time Int comes after it.
	 */
	override fun invoke(composer: Composer, changed: Int): Any? =
		restartTitleTextField(
			modifier, title, subtitle, enabled, readOnly, onClick,
			onValueChange, flags, flags1, composer, changed,
		)
}
