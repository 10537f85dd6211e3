/*
 * Persistent redemption state the manager reads and writes between calls.
 */
package com.belvaro.app.belvaro3.purchases.redemption

interface SL3WebPurchaseRedemptionPrefs {
    var pendingRedemptionToken: String?
    var isInstallReferrerChecked: Boolean
    var lastRedeemedTokenHash: String?
    fun clear()
}
