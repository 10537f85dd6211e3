package com.belvaro.lib.core.temp.util.timer

/**
 * Hours are dropped, so 3725 seconds gives 02:05.
 */
fun Int.secondsToMinutesFullString(): String =
    String.format("%02d:%02d", this % 3600 / 60, this % 60)

/**
 * Hours are dropped here too; zero seconds gives 0min, and 125 gives 2min05.
 */
fun Int.secondsToMinutesString() = (this % 3600 / 60 to this % 60)
    .let { (minute, second) ->
        if (second > 0) {
            // Show second and eventually minute if greater than 0
            if (minute > 0) {
                // 2min05
                String.format("%dmin%02d", minute, second)
            } else {
                // 5sec
                String.format("%dsec", second)
            }
        } else {
            // Show only minute if second is not greater than 0
            String.format("%dmin", minute)
        }
    }
