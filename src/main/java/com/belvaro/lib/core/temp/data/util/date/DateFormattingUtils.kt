/*
 * Formats a Date as day and month text; the short and with-day variants use month-first US
 * patterns only when the default locale equals Locale.US exactly, and day-first UK patterns
 * otherwise.
 */
package com.belvaro.lib.core.temp.data.util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toLocalizedString(): String {
    // Always uses US English month names, whatever the default locale.
    val formatter: SimpleDateFormat = SimpleDateFormat("d MMM yyyy", Locale.US)
    return formatter.format(this)
}

fun Date.toLocalizedStringShort(): String {
    val formatter: SimpleDateFormat = when (Locale.getDefault()) {
        Locale.US -> SimpleDateFormat("MMM d", Locale.US)
        else -> SimpleDateFormat("d MMM", Locale.UK)
    }
    return formatter.format(this)
}

fun Date.toLocalizedStringWithDay(): String {
    val formatter: SimpleDateFormat = when (Locale.getDefault()) {
        Locale.US -> SimpleDateFormat("EEE, MMM d", Locale.US)
        else -> SimpleDateFormat("EEE, d MMM", Locale.UK)
    }
    return formatter.format(this)
}
