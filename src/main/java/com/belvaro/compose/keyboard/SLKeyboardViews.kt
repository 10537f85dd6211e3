/*
 * Draws three variants of an on-screen numeric keyboard for exercise values in Jetpack Compose.
 * Each variant is a shared 3×4 digit pad beside a column of action keys. One button composable
 * draws every key, picking its colours, text style and label or icon from the KeyboardKey it is
 * given. Each tap reports that key through the onKeyPressed callback and changes no state here.
 * Labels come from string resources, from the default locale's decimal separator, or from the
 * weight unit for the step keys, and the public keyboards differ only in which action keys fill
 * the right-hand column.
 */
package com.belvaro.compose.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.keyboardBackgroundColor
import com.belvaro.compose.keyboard.KeyboardKey.*
import com.belvaro.lib.core.temp.data.model.base.Weight
import java.text.DecimalFormatSymbols

/**
 * Keyboard for straight-set weights: digits plus hide, deload, decrement and increment keys.
 * weightUnit is passed only to the side keys, where it picks the step labels.
 */
@Composable
fun SLExerciseWeightKeyboard_StraightSet(
    weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS,
    onKeyPressed: (KeyboardKey) -> Unit,
) {
    // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so the side
    // column's fillMaxHeight matches the numpad's height instead of having no bounded height to
    // fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(keyboardBackgroundColor)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 3f against the column's 1f gives the numpad three quarters of the width left
        // after padding and the 4dp gap.
        SLExerciseWeightKeyboard_Numpad(
            modifier = Modifier.weight(3f),
            onKeyPressed = onKeyPressed,
        )

        // Each of the four keys takes weight 1f, so each gets a quarter of the height left after
        // the three 4dp gaps, the same split as the numpad's four rows when those rows are equally
        // tall.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                weightUnit = weightUnit,
                keyboardKey = KeyboardKey.KEY_HIDE_KEYBOARD,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                weightUnit = weightUnit,
                keyboardKey = KeyboardKey.KEY_DELOAD,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                weightUnit = weightUnit,
                keyboardKey = KeyboardKey.KEY_DECREMENT,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                weightUnit = weightUnit,
                keyboardKey = KeyboardKey.KEY_INCREMENT,
                onClick = onKeyPressed,
            )
        }
    }
}

/**
 * Bar-weight keyboard: the same layout as the straight-set one but without the deload key.
 */
@Composable
fun SLExerciseWeightKeyboard_BarWeight(
    weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS,
    onKeyPressed: (KeyboardKey) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(keyboardBackgroundColor)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        SLExerciseWeightKeyboard_Numpad(
            modifier = Modifier.weight(3f),
            onKeyPressed = onKeyPressed,
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                weightUnit = weightUnit,
                keyboardKey = KeyboardKey.KEY_HIDE_KEYBOARD,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                weightUnit = weightUnit,
                keyboardKey = KeyboardKey.KEY_DECREMENT,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                weightUnit = weightUnit,
                keyboardKey = KeyboardKey.KEY_INCREMENT,
                onClick = onKeyPressed,
            )

            // An empty fourth slot with the same weight keeps the three keys at a quarter of the
            // column height each rather than a third, so they stay the same size as in the
            // four-key variant.
            Spacer(Modifier.weight(1f, fill = true))
        }
    }
}

/**
 * Integer keyboard with hide, plus and minus keys. It takes no weight unit because none of its
 * keys has a unit-dependent label.
 */
@Composable
fun SLExerciseWeightKeyboard_IntValue(
    onKeyPressed: (KeyboardKey) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(keyboardBackgroundColor)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        SLExerciseWeightKeyboard_Numpad(
            modifier = Modifier.weight(3f),
            onKeyPressed = onKeyPressed,
        )

        // With three weighted keys and no spacer, each takes a third of the column height, so
        // these keys are taller than the numpad rows.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                keyboardKey = KeyboardKey.KEY_HIDE_KEYBOARD,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                keyboardKey = KeyboardKey.KEY_PLUS,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxWidth(),
                keyboardKey = KeyboardKey.KEY_MINUS,
                onClick = onKeyPressed,
            )
        }
    }
}

/**
 * Shared digit pad used by all three keyboards, with the caller's modifier carrying the width
 * weight. The rows run 1-2-3 on top down to separator, 0 and backspace at the bottom.
 */
@Composable
private fun SLExerciseWeightKeyboard_Numpad(
    modifier: Modifier,
    onKeyPressed: (KeyboardKey) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every key takes weight 1f, so the three keys split the row width equally after the
            // two 4dp gaps.
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_1,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_2,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_3,
                onClick = onKeyPressed,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_4,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_5,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_6,
                onClick = onKeyPressed,
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_7,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_8,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_9,
                onClick = onKeyPressed,
            )
        }

        // Only the bottom row is sized to its minimum intrinsic height, so backspace can
        // fillMaxHeight. Its icon may differ in height from the separator and 0 text, and without
        // this the key would be sized to the icon alone.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_SEPARATOR,
                onClick = onKeyPressed,
            )

            SLExerciseWeightKeyboard_Button(
                modifier = Modifier.weight(1f),
                keyboardKey = KeyboardKey.KEY_0,
                onClick = onKeyPressed,
            )

            // Only this key fills the row height; the text keys keep their own height at the top
            // of the row.
            SLExerciseWeightKeyboard_Button(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                keyboardKey = KeyboardKey.KEY_BACKSPACE,
                onClick = onKeyPressed,
            )
        }
    }
}

/**
 * Returns the label for a key. Digits and most words come from string resources, while the
 * separator and step labels are built here. The when has no else branch, so adding a KeyboardKey
 * entry will not compile until it gets a label here.
 */
@Composable
private fun getText(
    key: KeyboardKey,
    unit: Weight.Unit,
): String {
    // Read on each call from the default locale, e.g. '.' in English and ',' in German, so the
    // separator key and the kilogram step labels follow the device's number format.
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator

    return when (key) {
        KEY_1 -> stringResource(R.string.key_one)
        KEY_2 -> stringResource(R.string.key_two)
        KEY_3 -> stringResource(R.string.key_three)
        KEY_4 -> stringResource(R.string.key_four)
        KEY_5 -> stringResource(R.string.key_five)
        KEY_6 -> stringResource(R.string.key_six)
        KEY_7 -> stringResource(R.string.key_seven)
        KEY_8 -> stringResource(R.string.key_eight)
        KEY_9 -> stringResource(R.string.key_nine)
        KEY_0 -> stringResource(R.string.key_zero)
        // Empty because the button draws this key as an icon.
        KEY_BACKSPACE -> ""
        KEY_SEPARATOR -> "$decimalSeparator"

        KEY_NEXT -> stringResource(R.string.key_next)
        KEY_HIDE_KEYBOARD -> ""

        KEY_DELOAD -> stringResource(R.string.key_deload)

        // The unit picks the label: KILOGRAMS gives "+2.5kg" (or "+2,5kg" where the separator is a
        // comma), and any other unit gives "+5lb". These are only labels; the key sent on tap is
        // still KEY_INCREMENT.
        KEY_INCREMENT -> if (unit == Weight.Unit.KILOGRAMS) "+2${decimalSeparator}5kg" else "+5lb"
        KEY_DECREMENT -> if (unit == Weight.Unit.KILOGRAMS) "-2${decimalSeparator}5kg" else "-5lb"

        KEY_PLUS -> stringResource(R.string.key_plus)
        KEY_MINUS -> stringResource(R.string.key_minus)

        KEY_COPY -> stringResource(R.string.key_copy)
    }
}

/**
 * Draws one key as a rounded, clickable box. weightUnit only changes the labels of the step keys
 * and defaults to KILOGRAMS for the numpad keys, which never read it.
 */
@Composable
private fun SLExerciseWeightKeyboard_Button(
    modifier: Modifier,
    weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS,
    keyboardKey: KeyboardKey,
    onClick: (KeyboardKey) -> Unit,
) {
    // Numpad keys get Color.Unspecified, which the background modifier does not paint, so they
    // show the keyboard background. KEY_NEXT uses primary and every other key uses surface; unlike
    // getText, this when has an else, so new keys fall back to surface.
    val backgroundColor = when (keyboardKey) {
        KEY_1,
        KEY_2,
        KEY_3,
        KEY_4,
        KEY_5,
        KEY_6,
        KEY_7,
        KEY_8,
        KEY_9,
        KEY_0,
        KEY_BACKSPACE,
        KEY_SEPARATOR,
        -> Color.Unspecified

        KEY_NEXT -> MaterialTheme.colors.primary
        else -> MaterialTheme.colors.surface
    }

    // Only KEY_NEXT gets onPrimary content, so its label stays readable on its primary background.
    val contentColor = when (keyboardKey) {
        KEY_NEXT -> MaterialTheme.colors.onPrimary
        else -> MaterialTheme.colors.onSurface
    }

    // Numpad keys use the larger h6 style, and action keys use body1, which leaves room for longer
    // labels such as the step weights.
    val textStyle = when (keyboardKey) {
        KEY_1,
        KEY_2,
        KEY_3,
        KEY_4,
        KEY_5,
        KEY_6,
        KEY_7,
        KEY_8,
        KEY_9,
        KEY_0,
        KEY_BACKSPACE,
        KEY_SEPARATOR,
        -> MaterialTheme.typography.h6

        else -> MaterialTheme.typography.body1
    }

    val text = getText(
        key = keyboardKey,
        unit = weightUnit,
    )

    // clickable comes before background and padding, so the whole padded area receives taps, not
    // just the label. The 12dp vertical padding adds 24dp to the content's height to set the key's
    // height.
    Box(
        modifier = modifier
            .clickable { onClick(keyboardKey) }
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Four keys (hide, backspace, plus, minus) show icons instead of text. The icons are
        // tinted onSurface directly, the same colour contentColor gives these keys.
        if (keyboardKey == KEY_HIDE_KEYBOARD) {
            Icon(
                painter = painterResource(R.drawable.icon_hide_keyboard),
                contentDescription = "Hide keyboard",
                tint = MaterialTheme.colors.onSurface,
            )
        } else if (keyboardKey == KEY_BACKSPACE) {
            Icon(
                painter = painterResource(R.drawable.icon_backspace),
                contentDescription = "Backspace",
                tint = MaterialTheme.colors.onSurface,
            )
        } else if (keyboardKey == KEY_PLUS) {
            Icon(
                painter = painterResource(R.drawable.icon_plus),
                contentDescription = "Plus",
                tint = MaterialTheme.colors.onSurface,
            )
        } else if (keyboardKey == KEY_MINUS) {
            Icon(
                painter = painterResource(R.drawable.icon_minus),
                contentDescription = "Minus",
                tint = MaterialTheme.colors.onSurface,
            )
        } else {
            // All remaining keys show the label from getText in the colour and style chosen above.
            Text(
                text = text,
                color = contentColor,
                style = textStyle,
            )
        }
    }
}
