/*
 * Wraps the platform NumberPicker view for Compose in two variants: one picks from a list of
 * doubles by index, and one picks an integer from a range. In each variant, factory builds the
 * view and attaches a listener once, and update re-applies the text color, range and selection on
 * every recomposition. The built-in selection divider is hidden, and a Canvas drawn over the
 * picker adds two thin lines in the text color instead.
 */
package com.belvaro.app.belvaro2.ui.base

import android.widget.NumberPicker
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import com.belvaro.app.belvaro2.util.formatters.toLocalizedNumberString
import kotlin.math.abs

/**
 * Shows the integer variant at full width with the range 0 to 100 and 45 selected.
 */
@Preview
@Composable
fun PreviewBelvaRoNumberPicker() {
    BelvaroTheme {
        BelvaRoNumberPicker_Int(
            modifier = Modifier.fillMaxWidth(),
            minValue = 0,
            maxValue = 100,
            value = 45,
            onValueChange = {},
        )
    }
}

/**
 * The picker works in indices 0 until values.size, so index maps value to a list position. For
 * example, with values [0.5, 1.0, 1.5] and value 1.2, the nearest entry is 1.0 at index 1. An
 * empty list leaves index at 0.
 */
@Composable
fun BelvaRoNumberPicker_Decimal(
    modifier: Modifier = Modifier,
    values: List<Double>,
    value: Double,
    onValueChange: (Double) -> Unit,
) {
    // The same color is used for the picker's text and for the two lines drawn over it.
    val textColor = BelvaroTheme.colors.onBackground
    // The listener is set once in factory, so it reads the latest list and callback through these.
    val currentValues by rememberUpdatedState(values)
    val currentOnValueChange by rememberUpdatedState(onValueChange)

    // Falls back to the closest value when the exact one isn't in the list
    val index = values.indexOf(value)
        .takeIf { it > -1 } ?: values
        .withIndex()
        .minByOrNull { abs(it.value - value) }
        ?.index
        ?: 0

    Box(modifier = modifier) {
        AndroidView(
            factory = {
                NumberPicker(it).apply {
                    minValue = 0
                    maxValue = values.size - 1
                    // The wheel stops at the first and last entries instead of wrapping around.
                    wrapSelectorWheel = false
                    displayedValues = values.map { v -> v.toLocalizedNumberString() }.toTypedArray()
                    setValue(index)

                    // The selected index is looked up in the latest list, so callers receive a
                    // double, not a position.
                    setOnValueChangedListener { _, _, selectedIndex ->
                        currentOnValueChange(currentValues[selectedIndex])
                    }
                }
            },
            update = {
                it.run {
                    setTextColor(textColor.toArgb())
                    // A zero height hides the picker's own divider, so only the Canvas lines show.
                    selectionDividerHeight = 0
                    // Labels, range and selection are re-applied on each recomposition, so a changed
                    // value or list is shown. The picker works in indices, not doubles. The old labels
                    // are cleared first so the range can change without indexing them.
                    this.displayedValues = null
                    maxValue = values.size - 1
                    this.displayedValues = values.map { v -> v.toLocalizedNumberString() }.toTypedArray()
                    setValue(index)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )

        // The lines sit at one third and two thirds of the box height, around the middle row of
        // the wheel. For example, a height of 150px puts them at y=50 and y=100.
        Canvas(
            modifier = Modifier.matchParentSize(),
        ) {
            drawLine(
                color = textColor,
                start = Offset(0f, size.height / 3),
                end = Offset(size.width, size.height / 3),
                strokeWidth = 1.dp.toPx(),
            )
            drawLine(
                color = textColor,
                start = Offset(0f, size.height * 2 / 3),
                end = Offset(size.width, size.height * 2 / 3),
                strokeWidth = 1.dp.toPx(),
            )
        }
    }
}

/**
 * Unlike the decimal variant, the picker's own value is the number itself, so no index mapping is
 * needed.
 */
@Composable
fun BelvaRoNumberPicker_Int(
    modifier: Modifier = Modifier,
    value: Int,
    minValue: Int,
    maxValue: Int,
    onValueChange: (Int) -> Unit,
) {
    val textColor = BelvaroTheme.colors.onBackground
    // The listener is set once in factory, so it calls the latest callback through this.
    val currentOnValueChange by rememberUpdatedState(onValueChange)

    Box(modifier = modifier) {
        AndroidView(
            factory = {
                NumberPicker(it).apply {
                    // The range is set before the value, so the value is applied against the
                    // caller's bounds.
                    this.minValue = minValue
                    this.maxValue = maxValue
                    this.value = value
                    this.wrapSelectorWheel = false

                    // newValue is the picker's own integer, passed on unchanged.
                    setOnValueChangedListener { _, _, newValue ->
                        currentOnValueChange(newValue)
                    }
                }
            },
            update = {
                it.run {
                    setTextColor(textColor.toArgb())
                    selectionDividerHeight = 0
                    // Range and value are re-applied too, so a caller's new value or range is shown.
                    this.minValue = minValue
                    this.maxValue = maxValue
                    this.value = value
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )

        Canvas(
            modifier = Modifier.matchParentSize(),
        ) {
            drawLine(
                color = textColor,
                start = Offset(0f, size.height / 3),
                end = Offset(size.width, size.height / 3),
                strokeWidth = 1.dp.toPx(),
            )
            drawLine(
                color = textColor,
                start = Offset(0f, size.height * 2 / 3),
                end = Offset(size.width, size.height * 2 / 3),
                strokeWidth = 1.dp.toPx(),
            )
        }
    }
}
