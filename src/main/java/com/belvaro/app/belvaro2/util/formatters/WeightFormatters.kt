/*
 * Formats a Weight as text in two ways. Body weight goes through a format string resource, and
 * exercise weight is a locale-formatted number followed by a unit suffix resource.
 */
package com.belvaro.app.belvaro2.util.formatters

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Weight

@Composable
fun Weight.toLocalizedBodyWeightString(): String {
    // Any unit other than KILOGRAMS takes the imperial resource.
    return if (unit == Weight.Unit.KILOGRAMS) {
        stringResource(R.string.key_weight_metric, value)
    } else {
        stringResource(R.string.key_weight_imperial, value)
    }
}

@Composable
fun Weight.toLocalizedExerciseWeightString(): String {
    return if (unit == Weight.Unit.KILOGRAMS) {
        // The number comes from toLocalizedNumberString, so 62.5 kilograms renders as "62.5"
        // followed by the kilogram suffix.
        value.toLocalizedNumberString() + stringResource(R.string.exercise_unit_kg_suffix)
    } else {
        value.toLocalizedNumberString() + stringResource(R.string.exercise_unit_lb_suffix)
    }
}
