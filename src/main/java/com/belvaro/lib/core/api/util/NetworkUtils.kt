package com.belvaro.lib.core.api.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.IOException

/**
 * Thrown by [ensureNetworkConnection] when the device has no usable network.
 */
class NoNetworkConnectionException : IOException("No network connection")

/**
 * True when the active network can reach the internet. Being connected to a network does not
 * mean a given server answers.
 */
fun Context.isNetworkConnected(): Boolean {
    /**
     * A missing service or no active network counts as offline rather than throwing.
     */
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Returns normally when a network is available and throws [NoNetworkConnectionException]
 * otherwise, so network work can fail fast before it starts.
 */
fun Context.ensureNetworkConnection() {
    // As an IOException subclass, this can be handled alongside other I/O failures.
    if (!isNetworkConnected()) {
        throw NoNetworkConnectionException()
    }
}
