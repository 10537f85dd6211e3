/*
 * Stores the arguments of the exercise text field together with three Int flag words. When called,
 * it appends the Composer and Int supplied at call time and hands the whole list to
 * restartExerciseTextField. Each invocation reuses the same captured values.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class SLTextFieldEditExerciseLambda14(
	val modifier: Modifier,
	val exercise: Exercise,
	val count: Int?,
	val label: String,
	val value: TextFieldValue,
	val requester: FocusRequester,
	val onSubmit: (Any?, Any?) -> Any?,
	val onFocus: () -> Any?,
	val onClear: () -> Any?,
	val onSelect: (Any?) -> Any?,
	val onEdit: (Any?) -> Any?,
	val flags: Int,
	val flags1: Int,
	val flags2: Int,
) : (Composer, Int) -> Any? {
	/**
	 * The argument order here must match restartExerciseTextField's parameter order. onSelect and
	 * onEdit share one function type, so swapping them would still type-check.
	 */
	override fun invoke(composer: Composer, changed: Int): Any? =
		restartExerciseTextField(
			modifier, exercise, count, label, value, requester, onSubmit,
			onFocus, onClear, onSelect, onEdit, flags, flags1, flags2, composer, changed,
		)
}
