/*
 * Shows a custom numeric keypad whose layout depends on CustomKeyboardType, and turns its key
 * presses into TextFieldValue updates. A SL_CustomKeyboard_ValueController is built from the type
 * and the focused field's starting text, and the chosen layout composable gets only the
 * controller's onKeyPressedListener. Each new string the controller reports goes through
 * onStringChanged, which rewrites the local text field value and may forward it to the caller. The
 * copy, next, dismiss and disable callbacks pass unchanged to the controller.
 */
package com.belvaro.compose.ui3.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_BodyWeightKg
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_BodyWeightLb
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_IntVal
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_IntValRamp
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_IntVal_Increments
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_ValueController
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightKg
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightKgRamp
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightKg_Increments
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightLb
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightLbRamp
import com.belvaro.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightLb_Increments
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble

/**
 * allowNegativeWeight and the four optional callbacks reach only the controller; the layout
 * composables see nothing but modifier and the key listener.
 */
@Composable
fun SL_CustomKeyboard(
	modifier: Modifier = Modifier,
	type: CustomKeyboardType,
	allowNegativeWeight: Boolean = false,
	focusedTextFieldInitialValue: TextFieldValue,
	onTextFieldValueChanged: (TextFieldValue) -> Unit,
	onCopyPressed: (() -> Unit)? = null,
	onNextPressed: (() -> Unit)? = null,
	onKeyboardDismissed: (() -> Unit)? = null,
	onDisablePressed: (() -> Unit)? = null,
	stateDescriptor: Int? = null
) {
	// keeps the latest text field value across key presses, with the cursor at the end of the text
	var currentTextFieldValue = focusedTextFieldInitialValue
	// isRampAllowed is false for the three INCREMENTS types and true for the rest, so
	// WEIGHT_KG_RAMP and BODYWEIGHT_LB get true while INT_VAL_INCREMENTS gets false.
	// onStringChanged uses copy to keep the other fields of the previous value and collapses the
	// selection to the end, so "12.5" gives TextRange(4).
	val controller = SL_CustomKeyboard_ValueController(
		type = type,
		initialText = focusedTextFieldInitialValue.text,
		allowNegativeWeight = allowNegativeWeight,
		isRampAllowed = (type != CustomKeyboardType.WEIGHT_LB_INCREMENTS
			&& type != CustomKeyboardType.WEIGHT_KG_INCREMENTS
			&& type != CustomKeyboardType.INT_VAL_INCREMENTS),
		onStringChanged = { latestValue ->
			currentTextFieldValue = currentTextFieldValue.copy(
				text = latestValue,
				selection = TextRange(latestValue.length)
			)
			// values above 9999 are not reported
			if (latestValue.toLocaleDouble() <= 9999.0) {
				// A string such as "10000" still overwrites currentTextFieldValue above, so the
				// local value can run ahead of what the caller last received.
				onTextFieldValueChanged(currentTextFieldValue)
			}
		},
		onCopyPressed = onCopyPressed,
		onNextPressed = onNextPressed,
		onKeyboardDismissed = onKeyboardDismissed,
		onDisablePressed = onDisablePressed
	)
	// There is one branch per enum value and no else, so every type renders exactly one layout; a
	// new type added without a branch would render no keypad.
	when {
		type == CustomKeyboardType.WEIGHT_KG -> SL_CustomKeyboard_WeightKg(modifier, controller.onKeyPressedListener)
		type == CustomKeyboardType.WEIGHT_KG_RAMP -> SL_CustomKeyboard_WeightKgRamp(
			modifier,
			controller.onKeyPressedListener
		)
		type == CustomKeyboardType.WEIGHT_LB -> SL_CustomKeyboard_WeightLb(modifier, controller.onKeyPressedListener)
		type == CustomKeyboardType.WEIGHT_LB_RAMP -> SL_CustomKeyboard_WeightLbRamp(
			modifier,
			controller.onKeyPressedListener
		)
		type == CustomKeyboardType.INT_VAL -> SL_CustomKeyboard_IntVal(modifier, controller.onKeyPressedListener)
		type == CustomKeyboardType.INT_VAL_RAMP -> SL_CustomKeyboard_IntValRamp(
			modifier,
			controller.onKeyPressedListener
		)
		// Increment layouts are paired with a controller whose isRampAllowed is false.
		type == CustomKeyboardType.WEIGHT_KG_INCREMENTS -> SL_CustomKeyboard_WeightKg_Increments(
			modifier,
			controller.onKeyPressedListener
		)
		type == CustomKeyboardType.WEIGHT_LB_INCREMENTS -> SL_CustomKeyboard_WeightLb_Increments(
			modifier,
			controller.onKeyPressedListener
		)
		type == CustomKeyboardType.INT_VAL_INCREMENTS -> SL_CustomKeyboard_IntVal_Increments(
			modifier,
			controller.onKeyPressedListener
		)
		type == CustomKeyboardType.BODYWEIGHT_KG -> SL_CustomKeyboard_BodyWeightKg(
			modifier,
			controller.onKeyPressedListener
		)
		type == CustomKeyboardType.BODYWEIGHT_LB -> SL_CustomKeyboard_BodyWeightLb(
			modifier,
			controller.onKeyPressedListener
		)
	}
}
