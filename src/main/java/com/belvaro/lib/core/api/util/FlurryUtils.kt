/*
 * Helpers that each build a one-entry string map keyed by an analytics attribute name. The entries
 * cover pro-screen views by variant and workouts logged by free, PowerPack or pro users.
 */
package com.belvaro.lib.core.api.util

/**
 * Each pro-screen helper pairs the key "Shown" with its own variant value: Total here, Free Trial
 * or Upgrade in the next two.
 */
fun logProScreenShown() {
    val values = HashMap<String, String>()
    values[ANALYTICS_KEY_PRO_SCREEN_SHOWN] = ANALYTICS_KEY_PRO_SCREEN_SHOWN_TOTAL
}

fun logProScreenFreeTrialShown() {
    val values = HashMap<String, String>()
    values[ANALYTICS_KEY_PRO_SCREEN_SHOWN] = ANALYTICS_KEY_PRO_SCREEN_SHOWN_FREE_TRIAL
}

fun logProScreenUpgradeShown() {
    val values = HashMap<String, String>()
    values[ANALYTICS_KEY_PRO_SCREEN_SHOWN] = ANALYTICS_KEY_PRO_SCREEN_SHOWN_UPGRADE
}

/**
 * The workout helpers pair the key "User" with the subscription tier, one helper for each of the
 * three tiers.
 */
fun logUniqueWorkoutByFreeUser() {
    val values = HashMap<String, String>()
    values[ANALYTICS_KEY_LOGGED_WORKOUTS_USER] = ANALYTICS_KEY_LOGGED_WORKOUTS_USER_FREE
}

fun logUniqueWorkoutByPowerPackUser() {
    val values = HashMap<String, String>()
    values[ANALYTICS_KEY_LOGGED_WORKOUTS_USER] = ANALYTICS_KEY_LOGGED_WORKOUTS_USER_PP
}

fun logUniqueWorkoutByProUser() {
    val values = HashMap<String, String>()
    values[ANALYTICS_KEY_LOGGED_WORKOUTS_USER] = ANALYTICS_KEY_LOGGED_WORKOUTS_USER_PRO
}

/**
 * Keys and values are plain strings, so renaming any of them changes the map entries the helpers
 * build.
 */
private const val ANALYTICS_KEY_PRO_SCREEN = "Pro Screen"
private const val ANALYTICS_KEY_PRO_SCREEN_SHOWN = "Shown"
private const val ANALYTICS_KEY_PRO_SCREEN_SHOWN_TOTAL = "Total"
private const val ANALYTICS_KEY_PRO_SCREEN_SHOWN_FREE_TRIAL = "Free Trial"
private const val ANALYTICS_KEY_PRO_SCREEN_SHOWN_UPGRADE = "Upgrade"
private const val ANALYTICS_KEY_LOGGED_WORKOUTS = "Logged Workouts"
private const val ANALYTICS_KEY_LOGGED_WORKOUTS_USER = "User"
private const val ANALYTICS_KEY_LOGGED_WORKOUTS_USER_FREE = "Free"
private const val ANALYTICS_KEY_LOGGED_WORKOUTS_USER_PP = "PowerPack"
private const val ANALYTICS_KEY_LOGGED_WORKOUTS_USER_PRO = "Pro"
