/*
 * Connects a chosen on-screen keypad to a text field value. The first overload builds an
 * SL_CustomKeyboard_ValueController from the field's current text and the action callbacks. It
 * then shows the keypad that matches the type and hands it the controller's key listener. The
 * controller reports each new string back. The overload turns that string into a field value with
 * the caret at the end and forwards it to the caller unless it parses above 9999. The second
 * overload only renames parameters for the edit-exercise call form and delegates to the first.
 */
package com.belvaro.app.compose.ui3.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_BodyWeightKg
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_BodyWeightLb
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_IntVal
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_IntValRamp
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_IntVal_Increments
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_ValueController
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightKg
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightKgRamp
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightKg_Increments
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightLb
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightLbRamp
import com.belvaro.app.compose.ui3.keyboard.internal.SL_CustomKeyboard_WeightLb_Increments
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble

/**
 * Only type, modifier, focusedTextFieldInitialValue, onTextFieldValueChanged and the four actions
 * are used; onAction1 to onAction4 map in order to the hide-keyboard, copy, next and disable keys.
 */
@Composable
fun SL_CustomKeyboard(
        modifier: Modifier = Modifier,
        type: CustomKeyboardType,
        my1RmEnabled: Boolean = false,
        focusedTextFieldInitialValue: TextFieldValue,
        onTextFieldValueChanged: (TextFieldValue) -> Unit,
        onAction1: (() -> Unit)? = null,
        onAction2: (() -> Unit)? = null,
        onAction3: (() -> Unit)? = null,
        onAction4: (() -> Unit)? = null,
        integer: Int? = null,
        allowNegativeWeight: Boolean = false,
) {

    // This is a plain local var, not Compose state, and the controller callback captures it.
    // Within one composition, each change is copied from the last value written here; each new
    // composition starts again from focusedTextFieldInitialValue.
    var textFieldValue = focusedTextFieldInitialValue

    // Nothing remembers the controller, so it is rebuilt on every composition, with initialValue
    // taken from the text the field holds at that moment. In the callback, copy keeps the other
    // fields but replaces the text and collapses the selection at its end: "12.5" puts the caret
    // at 4.
    val controller = SL_CustomKeyboard_ValueController(
        type = type,
        onValueChanged = { newKeyboardValue ->
            textFieldValue = textFieldValue.copy(
                text = newKeyboardValue,
                selection = TextRange(newKeyboardValue.length),
            )

            val value = newKeyboardValue.toLocaleDouble()

            // Values above 9999 are not passed on
            if (value <= 9999.0) {
                // "9999" parses to 9999.0 and is forwarded. "10000" parses to 10000.0 and is held
                // back, so the caller keeps its previous value even though textFieldValue already
                // holds the new text.
                onTextFieldValueChanged(textFieldValue)
            }
        },
        onKeyboardDismissed = onAction1,
        onCopyPressed = onAction2,
        onNextPressed = onAction3,
        onDisablePressed = onAction4,
        initialValue = focusedTextFieldInitialValue.text,
        allowNegativeWeight = allowNegativeWeight,
    )

    // There is one branch for each of the eleven CustomKeyboardType values. Every branch passes
    // the same modifier and the same controller listener, so the keypads differ only in the keys
    // they offer.
    when (type) {
        CustomKeyboardType.WEIGHT_KG -> SL_CustomKeyboard_WeightKg(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.WEIGHT_KG_INCREMENTS -> SL_CustomKeyboard_WeightKg_Increments(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.WEIGHT_KG_RAMP -> SL_CustomKeyboard_WeightKgRamp(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.WEIGHT_LB -> SL_CustomKeyboard_WeightLb(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.WEIGHT_LB_INCREMENTS -> SL_CustomKeyboard_WeightLb_Increments(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.WEIGHT_LB_RAMP -> SL_CustomKeyboard_WeightLbRamp(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.INT_VAL -> SL_CustomKeyboard_IntVal(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.INT_VAL_INCREMENTS -> SL_CustomKeyboard_IntVal_Increments(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.INT_VAL_RAMP -> SL_CustomKeyboard_IntValRamp(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.BODYWEIGHT_KG -> SL_CustomKeyboard_BodyWeightKg(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )

        CustomKeyboardType.BODYWEIGHT_LB -> SL_CustomKeyboard_BodyWeightLb(
                modifier = modifier,
                onKeyPressed = controller.onKeyPressedListener,
        )
    }
}

/**
 * The call form of the edit-exercise screen: [value] is the text being edited, [onValueChange]
 * gets each change, the hide key calls [onDone], the next key [onNext] and the disable key of the
 * increments keypads [onReset]. [allowNegative] lets the minus key go below zero. The keypads have
 * no previous key and do not show the edited set, so [onPrevious] and [rampSetIndex] are taken for
 * the call form only.
 */
@Composable
fun SL_CustomKeyboard(
        modifier: Modifier = Modifier,
        type: CustomKeyboardType,
        allowNegative: Boolean = false,
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        onDone: () -> Unit,
        onReset: (() -> Unit)? = null,
        onPrevious: (() -> Unit)? = null,
        onNext: (() -> Unit)? = null,
        rampSetIndex: Int? = null,
) {
    // onAction2 is not passed, so the controller gets null for onCopyPressed. my1RmEnabled and
    // integer keep their defaults.
    SL_CustomKeyboard(
        modifier = modifier,
        type = type,
        focusedTextFieldInitialValue = value,
        onTextFieldValueChanged = onValueChange,
        onAction1 = onDone,
        onAction3 = onNext,
        onAction4 = onReset,
        allowNegativeWeight = allowNegative,
    )
}
