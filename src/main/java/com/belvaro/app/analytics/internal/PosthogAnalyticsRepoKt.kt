package com.belvaro.app.analytics.internal

/**
 * 86,400,000 ms, the throttle window for App_Opened.
 */
const val MILLIS_IN_DAY = 24 * 60 * 60 * 1000L // 24 hours in milliseconds
