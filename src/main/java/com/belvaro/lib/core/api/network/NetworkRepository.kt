package com.belvaro.lib.core.api.network

import android.content.Context
import com.belvaro.lib.core.api.util.ensureNetworkConnection

/**
 * Network checks for repositories that talk to the server; registered in
 * CoreLibraryDependencyInjector with the application context.
 */
class NetworkRepository(private val context: Context) {

    /**
     * Throws NoNetworkConnectionException (an IOException) when the device is offline.
     */
    fun ensureConnectedToNetwork() {
        context.ensureNetworkConnection()
    }
}
