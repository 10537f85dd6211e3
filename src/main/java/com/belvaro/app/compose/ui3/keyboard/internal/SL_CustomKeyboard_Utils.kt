/*
 * Maps each custom keyboard key to the label shown on it, reading most labels from string
 * resources and building the separator and weight-step labels from the default locale's decimal
 * separator.
 */
package com.belvaro.app.compose.ui3.keyboard.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.text.DecimalFormatSymbols

/**
 * Must run inside a composition because stringResource reads the current resources; weightUnit
 * affects only the increment and decrement labels.
 */
@Composable
internal fun CustomKeyboardKey.getText(weightUnit: Weight.Unit): String = when (this) {
    CustomKeyboardKey.KEY_1 -> stringResource(id = R.string.key_one)
    CustomKeyboardKey.KEY_2 -> stringResource(id = R.string.key_two)
    CustomKeyboardKey.KEY_3 -> stringResource(id = R.string.key_three)
    CustomKeyboardKey.KEY_4 -> stringResource(id = R.string.key_four)
    CustomKeyboardKey.KEY_5 -> stringResource(id = R.string.key_five)
    CustomKeyboardKey.KEY_6 -> stringResource(id = R.string.key_six)
    CustomKeyboardKey.KEY_7 -> stringResource(id = R.string.key_seven)
    CustomKeyboardKey.KEY_8 -> stringResource(id = R.string.key_eight)
    CustomKeyboardKey.KEY_9 -> stringResource(id = R.string.key_nine)
    CustomKeyboardKey.KEY_0 -> stringResource(id = R.string.key_zero)
    // Follows the JVM default locale, so the key shows the same separator that locale's number
    // formatting uses.
    CustomKeyboardKey.KEY_SEPARATOR -> DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    // Backspace and hide-keyboard return an empty string rather than text.
    CustomKeyboardKey.KEY_BACKSPACE -> ""
    CustomKeyboardKey.KEY_HIDE_KEYBOARD -> ""
    CustomKeyboardKey.KEY_DELOAD -> stringResource(id = R.string.key_deload)
    // With a comma separator and kilograms this yields "+2,5kg"; any unit other than kilograms
    // yields "+5lb".
    CustomKeyboardKey.KEY_INCREMENT ->
        if (weightUnit == Weight.Unit.KILOGRAMS) {
            "+2" + DecimalFormatSymbols.getInstance().decimalSeparator + "5kg"
        } else {
            "+5lb"
        }

    // Mirrors the increment label with a minus sign, for example "-2.5kg" under a dot separator.
    CustomKeyboardKey.KEY_DECREMENT ->
        if (weightUnit == Weight.Unit.KILOGRAMS) {
            "-2" + DecimalFormatSymbols.getInstance().decimalSeparator + "5kg"
        } else {
            "-5lb"
        }

    CustomKeyboardKey.KEY_PLUS -> stringResource(id = R.string.key_plus)
    CustomKeyboardKey.KEY_MINUS -> stringResource(id = R.string.key_minus)
    CustomKeyboardKey.KEY_COPY -> stringResource(id = R.string.key_copy)
    CustomKeyboardKey.KEY_NEXT -> stringResource(id = R.string.key_next)
    CustomKeyboardKey.KEY_DISABLE -> stringResource(id = R.string.key_disable)
}
