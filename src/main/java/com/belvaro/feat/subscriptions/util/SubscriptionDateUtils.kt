package com.belvaro.feat.subscriptions.util

import com.belvaro.lib.core.temp.data.util.date.toLocalizedString
import java.util.Date

/** A purchase or expiry time (milliseconds since the epoch) as a date such as "3 Feb 2021". */
fun Long.toSubscriptionDateString(): String = Date(this).toLocalizedString()
