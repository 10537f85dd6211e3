/*
 * Draws a custom numeric keyboard in Compose. A single-key composable picks the background,
 * content colour and text style from the key, then shows either an icon or a text label. A numpad
 * composable lays twelve of these keys out in four rows of three. Every key in the numpad receives
 * the same onKeyPressed callback, so the caller learns which key was tapped and decides what
 * happens; nothing here keeps state. The numpad never passes a weightUnit, so its labels are
 * produced with the kilogram default.
 */
package com.belvaro.app.compose.ui3.keyboard.internal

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
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Weight

/**
 * onKeyPressed gets the pressed key back, so one handler can serve every key on the keyboard.
 */
@Composable
fun SL_CustomKeyboard_Button(
    modifier: Modifier,
    key: CustomKeyboardKey,
    weightUnit: Weight.Unit = Weight.Unit.KILOGRAMS,
    onKeyPressed: (CustomKeyboardKey) -> Unit,
) {
    // Digits, backspace and separator get Color.Unspecified, so the background modifier paints no
    // fill and whatever surface lies behind the keyboard shows through. KEY_NEXT is filled with
    // the primary colour, and every other key gets the theme background colour inside the same 4dp
    // rounded shape.
    val backgroundColor = when (key) {
        CustomKeyboardKey.KEY_1,
        CustomKeyboardKey.KEY_2,
        CustomKeyboardKey.KEY_3,
        CustomKeyboardKey.KEY_4,
        CustomKeyboardKey.KEY_5,
        CustomKeyboardKey.KEY_6,
        CustomKeyboardKey.KEY_7,
        CustomKeyboardKey.KEY_8,
        CustomKeyboardKey.KEY_9,
        CustomKeyboardKey.KEY_0,
        CustomKeyboardKey.KEY_BACKSPACE,
        CustomKeyboardKey.KEY_SEPARATOR -> Color.Unspecified
        CustomKeyboardKey.KEY_NEXT -> MaterialTheme.colors.primary
        else -> MaterialTheme.colors.background
    }
    // Only KEY_NEXT switches to onPrimary, which keeps its label readable on the primary fill.
    // This colour reaches only the Text branch, because the icon keys are tinted onSurface
    // directly.
    val contentColor = when (key) {
        CustomKeyboardKey.KEY_NEXT -> MaterialTheme.colors.onPrimary
        else -> MaterialTheme.colors.onSurface
    }
    // The same twelve keys that draw no fill get the larger h6 style, and every other key uses
    // body1. For backspace the style has no visible effect, because that key is drawn as an icon
    // below.
    val textStyle: TextStyle = when (key) {
        CustomKeyboardKey.KEY_1,
        CustomKeyboardKey.KEY_2,
        CustomKeyboardKey.KEY_3,
        CustomKeyboardKey.KEY_4,
        CustomKeyboardKey.KEY_5,
        CustomKeyboardKey.KEY_6,
        CustomKeyboardKey.KEY_7,
        CustomKeyboardKey.KEY_8,
        CustomKeyboardKey.KEY_9,
        CustomKeyboardKey.KEY_0,
        CustomKeyboardKey.KEY_BACKSPACE,
        CustomKeyboardKey.KEY_SEPARATOR -> MaterialTheme.typography.h6
        else -> MaterialTheme.typography.body1
    }
    // weightUnit is used only here, and how it changes the label is decided inside getText.
    val text = key.getText(weightUnit)
    // The caller's modifier comes first, so sizing such as weight or fillMaxHeight applies to the
    // whole key. clickable sits before background and padding, so the entire rounded area,
    // including the 12dp vertical padding, responds to taps.
    Box(
        modifier
            .clickable { onKeyPressed(key) }
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Hide keyboard, backspace, plus and minus are drawn as icons tinted onSurface. All other
        // keys fall through to the text label.
        if (key == CustomKeyboardKey.KEY_HIDE_KEYBOARD) {
            Icon(
                painter = painterResource(id = R.drawable.icon_hide_keyboard),
                contentDescription = "Hide keyboard",
                tint = MaterialTheme.colors.onSurface
            )
        } else if (key == CustomKeyboardKey.KEY_BACKSPACE) {
            Icon(
                painter = painterResource(id = R.drawable.icon_backspace),
                contentDescription = "Backspace",
                tint = MaterialTheme.colors.onSurface
            )
        } else if (key == CustomKeyboardKey.KEY_PLUS) {
            Icon(
                painter = painterResource(id = R.drawable.icon_plus),
                contentDescription = "Plus",
                tint = MaterialTheme.colors.onSurface
            )
        } else if (key == CustomKeyboardKey.KEY_MINUS) {
            Icon(
                painter = painterResource(id = R.drawable.icon_minus),
                contentDescription = "Minus",
                tint = MaterialTheme.colors.onSurface
            )
        } else {
            // Example: KEY_NEXT reaches this branch and shows its getText label in onPrimary with
            // body1, over the primary-coloured fill.
            Text(text = text, color = contentColor, style = textStyle)
        }
    }
}

/**
 * Each button takes weight(1f), so the three keys in a row split the width left after the two 4dp
 * gaps. For example, a 300dp-wide numpad gives each key (300 − 8) / 3 ≈ 97.3dp.
 */
@Composable
fun SL_CustomKeyboard_Numpad(
    modifier: Modifier,
    onKeyPressed: (CustomKeyboardKey) -> Unit,
) {
    // The caller's modifier sizes the column, and the four rows are stacked with 4dp between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The first three rows contain only digit keys that share the h6 style and padding, so
        // their heights already match without intrinsic sizing.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_1,
                onKeyPressed = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_2,
                onKeyPressed = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_3,
                onKeyPressed = onKeyPressed
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_4,
                onKeyPressed = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_5,
                onKeyPressed = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_6,
                onKeyPressed = onKeyPressed
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_7,
                onKeyPressed = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_8,
                onKeyPressed = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_9,
                onKeyPressed = onKeyPressed
            )
        }
        // Intrinsic height lets the backspace icon button fill the row's height
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The bottom row places the separator on the left, zero in the middle and backspace on
            // the right. The separator's label comes from getText with the default kilogram unit.
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_SEPARATOR,
                onKeyPressed = onKeyPressed
            )
            SL_CustomKeyboard_Button(
                modifier = Modifier.weight(1f),
                key = CustomKeyboardKey.KEY_0,
                onKeyPressed = onKeyPressed
            )
            // fillMaxHeight only stretches this key because the row's height is fixed by its
            // intrinsic minimum. The button's own 12dp vertical padding still applies inside the
            // stretched box, so the icon stays centred.
            SL_CustomKeyboard_Button(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                key = CustomKeyboardKey.KEY_BACKSPACE,
                onKeyPressed = onKeyPressed
            )
        }
    }
}
