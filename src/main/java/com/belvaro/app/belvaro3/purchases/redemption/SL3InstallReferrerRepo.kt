package com.belvaro.app.belvaro3.purchases.redemption

interface SL3InstallReferrerRepo {
    /**
     * Returns raw install referrer string (or null if unavailable).
     */
    suspend fun getInstallReferrer(): String?
}
