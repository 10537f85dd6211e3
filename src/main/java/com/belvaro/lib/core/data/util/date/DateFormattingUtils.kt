/*
 * Formats a Date as day, short month name and year, with US-English month names.
 */
package com.belvaro.lib.core.data.util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toLocalizedString(): String =
    SimpleDateFormat("d MMM yyyy", Locale.US).format(this)
