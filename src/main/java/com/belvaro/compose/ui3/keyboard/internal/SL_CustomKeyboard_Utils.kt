/*
 * Maps each custom keyboard key to the label text shown on it. Digit and word keys read localized
 * string resources, and the step keys build their labels from the weight unit and the default
 * locale's decimal separator. Because stringResource is composable, labels can only be resolved
 * during composition.
 */
package com.belvaro.compose.ui3.keyboard.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.compose.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.text.DecimalFormatSymbols

/**
 * The when is used as an expression, so it must cover every key; adding a key without a label
 * fails to compile.
 */
@Composable
internal fun CustomKeyboardKey.getText(
    weightUnit: Weight.Unit,
): String =
    when (this) {
        CustomKeyboardKey.KEY_1 -> stringResource(R.string.key_one)
        CustomKeyboardKey.KEY_2 -> stringResource(R.string.key_two)
        CustomKeyboardKey.KEY_3 -> stringResource(R.string.key_three)
        CustomKeyboardKey.KEY_4 -> stringResource(R.string.key_four)
        CustomKeyboardKey.KEY_5 -> stringResource(R.string.key_five)
        CustomKeyboardKey.KEY_6 -> stringResource(R.string.key_six)
        CustomKeyboardKey.KEY_7 -> stringResource(R.string.key_seven)
        CustomKeyboardKey.KEY_8 -> stringResource(R.string.key_eight)
        CustomKeyboardKey.KEY_9 -> stringResource(R.string.key_nine)
        CustomKeyboardKey.KEY_0 -> stringResource(R.string.key_zero)
        // Uses the default locale's separator so it matches locale-formatted numbers, e.g. a comma
        // in many European locales.
        CustomKeyboardKey.KEY_SEPARATOR -> DecimalFormatSymbols.getInstance().decimalSeparator.toString()
        // Backspace and hide keys get empty text.
        CustomKeyboardKey.KEY_BACKSPACE -> ""
        CustomKeyboardKey.KEY_HIDE_KEYBOARD -> ""
        CustomKeyboardKey.KEY_DELOAD -> stringResource(R.string.key_deload)
        // Kilograms step by 2.5 with the locale separator, e.g. "+2,5kg"; any other unit falls
        // through to "+5lb".
        CustomKeyboardKey.KEY_INCREMENT ->
            if (weightUnit == Weight.Unit.KILOGRAMS) {
                "+2" + DecimalFormatSymbols.getInstance().decimalSeparator.toString() + "5kg"
            } else {
                "+5lb"
            }
        // Same unit split as the increment key, with a minus sign.
        CustomKeyboardKey.KEY_DECREMENT ->
            if (weightUnit == Weight.Unit.KILOGRAMS) {
                "-2" + DecimalFormatSymbols.getInstance().decimalSeparator.toString() + "5kg"
            } else {
                "-5lb"
            }
        CustomKeyboardKey.KEY_PLUS -> stringResource(R.string.key_plus)
        CustomKeyboardKey.KEY_MINUS -> stringResource(R.string.key_minus)
        CustomKeyboardKey.KEY_COPY -> stringResource(R.string.key_copy)
        CustomKeyboardKey.KEY_NEXT -> stringResource(R.string.key_next)
        CustomKeyboardKey.KEY_DISABLE -> stringResource(R.string.key_disable)
    }
