/*
 * Renders a Length as a height string from string resources, with metric values converted from
 * meters to centimeters and other values split into feet and inches.
 */
package com.belvaro.app.belvaro2.util.formatters

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro2.util.converters.inchesToFeetInches
import com.belvaro.app.belvaro2.util.converters.metersToCentimeters
import com.belvaro.lib.core.temp.data.model.base.Length

@Composable
fun Length.toLocalizedHeightString(): String {
    // Any unit other than METERS takes the imperial branch, and its value is passed to
    // inchesToFeetInches.
    return if (unit == Length.Unit.METERS) {
        stringResource(R.string.key_height_metric, metersToCentimeters(value))
    } else {
        val (feet, inches) = inchesToFeetInches(value)
        stringResource(R.string.key_height_imperial, feet, inches)
    }
}
