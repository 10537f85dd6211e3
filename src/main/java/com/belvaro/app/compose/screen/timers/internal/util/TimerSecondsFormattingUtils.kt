/*
 * Formats lists of timer seconds as minute text, and pairs a success list with a fail list as
 * "success / fail".
 */
package com.belvaro.app.compose.screen.timers.internal.util

import com.belvaro.lib.core.temp.util.timer.secondsToMinutesString

fun formatSuccessAndFailSecondsMinutes(
  success: List<Int>?,
  fail: List<Int>?
): String {
  val formattedSuccess = formatTimerSecondsToMinutes(success)
  val formattedFail = formatTimerSecondsToMinutes(fail)

  return "$formattedSuccess / $formattedFail"
}

fun formatTimerSecondsToMinutes(seconds: List<Int>?): String {
  // A null or empty list becomes "-", so two missing lists give "- / -"; entries are separated by
  // ", ".
  return seconds.orEmpty().joinToString {
    it.secondsToMinutesString()
  }.ifEmpty { "-" }
}
