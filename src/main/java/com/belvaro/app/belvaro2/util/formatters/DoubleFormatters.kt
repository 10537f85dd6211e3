/*
 * Formats a double for display in the default or given locale, with at most two decimals, no
 * trailing zeros and no grouping separators.
 */
package com.belvaro.app.belvaro2.util.formatters

import java.text.NumberFormat
import java.util.Locale

fun Double.toLocalizedNumberString(locale: Locale = Locale.getDefault()): String {
    return NumberFormat
        .getNumberInstance(locale)
        .apply {
            // With no minimum and two maximum fraction digits, 5.0 prints as "5" and 1234.567 as
            // "1234.57".
            minimumFractionDigits = 0
            maximumFractionDigits = 2
            isGroupingUsed = false
        }
        .format(this)
}
