/*
 * Holds every argument of the exercise weight field, including the weight unit and three Int
 * words. A call with a Composer and an Int forwards them all to restartExerciseWeightTextField,
 * with the call-time pair last.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class SLTextFieldEditExerciseLambda32(
	val modifier: Modifier,
	val exercise: Exercise,
	val isEnabled: Boolean,
	val unit: Weight.Unit,
	val isActive: Boolean,
	val count: Int?,
	val text: String,
	val value: TextFieldValue,
	val requester: FocusRequester,
	val onSubmit: (Any?, Any?) -> Any?,
	val onChange: (Any?, Any?) -> Any?,
	val onFocus: () -> Any?,
	val onClear: () -> Any?,
	val onSelect: (Any?) -> Any?,
	val onEdit: (Any?) -> Any?,
	val changed: Int,
	val changed1: Int,
	val changed2: Int,
) : (Composer, Int) -> Any? {
	/**
	 * this.value is needed because the Int parameter named value hides the TextFieldValue field.
	 * The plain value further on is the call-time Int.
	 */
	override fun invoke(composer: Composer, value: Int): Any? =
		restartExerciseWeightTextField(
			modifier, exercise, isEnabled, unit, isActive, count, text, this.value, requester,
			onSubmit, onChange, onFocus, onClear, onSelect, onEdit, changed, changed1, changed2,
			composer, value,
		)
}
