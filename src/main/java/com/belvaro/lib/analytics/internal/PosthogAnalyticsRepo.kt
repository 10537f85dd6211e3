/*
 * Milliseconds in one day: 1000·60·60·24 = 86,400,000, as a Long.
 */
package com.belvaro.lib.analytics.internal

const val MILLIS_IN_DAY = 1000 * 60 * 60 * 24L
