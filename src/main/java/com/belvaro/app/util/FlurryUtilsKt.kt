/*
 * Chooses a Flurry API key from the app's package name and version name, or returns null when its
 * own package info cannot be found.
 */
package com.belvaro.app.util

import android.content.Context
import android.content.pm.PackageManager

private const val API_KEY_PROD = "YOUR_FLURRY_API_KEY_PROD"
private const val API_KEY_BETA = "YOUR_FLURRY_API_KEY_BETA"
private const val API_KEY_DEV = "YOUR_FLURRY_API_KEY_DEV"

fun getFlurryApiKey(context: Context): String? {
    try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName
        val packageName = context.packageName

        // The package check runs first, so an "unlocked" package with version "2.0-beta" still
        // gets the dev key.
        return when {
            packageName.contains("unlocked") -> API_KEY_DEV
            versionName.contains("beta") -> API_KEY_BETA
            else -> API_KEY_PROD
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return null
}
