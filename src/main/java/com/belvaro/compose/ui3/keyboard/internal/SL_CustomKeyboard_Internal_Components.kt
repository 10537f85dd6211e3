/*
 * Draws a numeric keypad for value entry in Jetpack Compose. One button composable picks its
 * colors, text style and content (text or icon) from the key it shows. The numpad places those
 * buttons in four rows of three: 1–9, then separator, 0 and backspace. It passes every tap
 * straight to the caller's onKeyPressed callback. Nothing here holds state, so whatever the keys
 * edit is owned by the caller.
 */
package com.belvaro.compose.ui3.keyboard.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * Renders one keyboard key as a rounded, clickable box and reports the key back through onClick
 * when tapped.
 */
@Composable
fun SL_CustomKeyboard_Button(
    modifier: Modifier,
    key: CustomKeyboardKey,
    unit: Weight.Unit = Weight.Unit.KILOGRAMS,
    onClick: (CustomKeyboardKey) -> Unit
) {
    // These are declared without a value, so Kotlin requires every branch of the when below to
    // assign all three; a new branch must set each one.
    val backgroundColor: Color
    val contentColor: Color
    val style: TextStyle

    // Digits, backspace and separator get an unspecified background, which draws no fill, and the
    // larger h6 style. KEY_NEXT gets a primary-colored fill. Every other key, such as plus, minus
    // or hide, gets the theme background color with body1.
    when (key) {
        CustomKeyboardKey.KEY_1, CustomKeyboardKey.KEY_2, CustomKeyboardKey.KEY_3, CustomKeyboardKey.KEY_4, CustomKeyboardKey.KEY_5,
        CustomKeyboardKey.KEY_6, CustomKeyboardKey.KEY_7, CustomKeyboardKey.KEY_8, CustomKeyboardKey.KEY_9, CustomKeyboardKey.KEY_0,
        CustomKeyboardKey.KEY_BACKSPACE, CustomKeyboardKey.KEY_SEPARATOR -> {
            backgroundColor = Color.Unspecified
            contentColor = MaterialTheme.colors.onSurface
            style = MaterialTheme.typography.h6
        }

        CustomKeyboardKey.KEY_NEXT -> {
            backgroundColor = MaterialTheme.colors.primary
            contentColor = MaterialTheme.colors.onPrimary
            style = MaterialTheme.typography.body1
        }

        else -> {
            backgroundColor = MaterialTheme.colors.background
            contentColor = MaterialTheme.colors.onSurface
            style = MaterialTheme.typography.body1
        }
    }

    // The label depends on the unit, which defaults to kilograms. The numpad below never passes a
    // unit, so its buttons always use that default.
    val text = key.getText(unit)

    // The caller's modifier comes first, so a weight it sets sizes the whole key. Because
    // clickable comes before background and padding, the tap area covers the rounded fill and the
    // 12dp vertical padding.
    Box(
        modifier = modifier
            .clickable {
                // The tapped key is passed back, so a single callback can serve every key.
                onClick(key)
            }
            .background(
                backgroundColor,
                shape = RoundedCornerShape(
                    4.dp
                )
            )
            .padding(
                vertical = 12.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Four keys show an icon instead of text, and the icon tint is always onSurface. So
        // contentColor and style only matter for keys that reach the Text branch; backspace's h6
        // style never shows.
        if (key == CustomKeyboardKey.KEY_HIDE_KEYBOARD)
            Icon(
                painter = painterResource(id = R.drawable.icon_hide_keyboard),
                contentDescription = "Hide keyboard",
                tint = MaterialTheme.colors.onSurface
            )
        else if (key == CustomKeyboardKey.KEY_BACKSPACE)
            Icon(
                painter = painterResource(id = R.drawable.icon_backspace),
                contentDescription = "Backspace",
                tint = MaterialTheme.colors.onSurface
            )
        else if (key == CustomKeyboardKey.KEY_PLUS)
            Icon(
                painter = painterResource(id = R.drawable.icon_plus),
                contentDescription = "Plus",
                tint = MaterialTheme.colors.onSurface
            )
        else if (key == CustomKeyboardKey.KEY_MINUS)
            Icon(
                painter = painterResource(id = R.drawable.icon_minus),
                contentDescription = "Minus",
                tint = MaterialTheme.colors.onSurface
            )
        else Text(
            text = text,
            color = contentColor,
            style = style
        )
    }
}

/**
 * Lays out a fixed 3×4 number pad and forwards each button tap to onKeyPressed unchanged.
 */
@Composable
fun SL_CustomKeyboard_Numpad(
    modifier: Modifier,
    onKeyPressed: (CustomKeyboardKey) -> Unit
) {
    // Rows are stacked with 4dp between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each button has weight 1f, so the three share the row width equally after the two 4dp
        // gaps. For example, a 300dp row gives (300 − 8) / 3 ≈ 97.3dp per key.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_1,
                onClick = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_2,
                onClick = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_3,
                onClick = onKeyPressed
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_4,
                onClick = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_5,
                onClick = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_6,
                onClick = onKeyPressed
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_7,
                onClick = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_8,
                onClick = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_9,
                onClick = onKeyPressed
            )
        }
        // The row's height is set to the tallest child's minimum intrinsic height. This gives
        // fillMaxHeight on the backspace key a bounded height to fill, so its icon box matches the
        // height of the text keys beside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    IntrinsicSize.Min
                ),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The separator is the only key here whose text can change with the unit, through
            // getText.
            SL_CustomKeyboard_Button(
                modifier = Modifier
                    .weight(1f),
                key = CustomKeyboardKey.KEY_SEPARATOR,
                onClick = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_0,
                onClick = onKeyPressed
            )
            // fillMaxHeight stretches this icon key to the row height fixed by IntrinsicSize.Min
            // above.
            SL_CustomKeyboard_Button(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                key = CustomKeyboardKey.KEY_BACKSPACE,
                onClick = onKeyPressed
            )
        }
    }
}
