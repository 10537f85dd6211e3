/*
 * Refreshes purchase entitlements when the observed lifecycle comes back to the foreground, but
 * only after at least six hours have passed since the time stored in shared preferences. The first
 * onStart is skipped. Later starts compare the current time with the stored one and launch the
 * refresh on a background scope. The new time is written only after the refresh call returns
 * without throwing.
 */
package com.belvaro.app.belvaro3.purchases

import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.belvaro.app.purchases.PurchaseCoordinator
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SL3EntitlementRefreshObserver(
    private val purchaseCoordinator: PurchaseCoordinator,
    private val sharedPrefsRepository: SharedPrefsRepository
) : DefaultLifecycleObserver {

    /**
     * SupervisorJob keeps one failed launch from cancelling later ones on the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Skip the first onStart
    private var hasSeenFirstStart = false

    override fun onStart(owner: LifecycleOwner) {
        if (!hasSeenFirstStart) {
            hasSeenFirstStart = true
            return
        }
        val now = System.currentTimeMillis()
        val lastRefreshMillis = sharedPrefsRepository.getLastEntitlementRefreshTime()
        // Example: a last refresh at 1,000,000 ms and now at 22,600,000 ms give a difference of
        // exactly 21,600,000, and >= lets the refresh run.
        if ((now - lastRefreshMillis) >= SIX_HOURS_MILLIS) {
            scope.launch {
                try {
                    purchaseCoordinator.refreshEntitlements()
                    // Stores the time taken before the launch, and only on success, so a failed
                    // refresh is tried again on the next foreground start.
                    sharedPrefsRepository.setLastEntitlementRefreshTime(now)
                } catch (e: Exception) {
                    Log.e(LOG_TAG, "Unable to refresh entitlements on foreground", e)
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "SL3EntitlementRefresh"

        /**
         * Six hours as 6 × 60 × 60 × 1000 milliseconds.
         */
        private const val SIX_HOURS_MILLIS = 21_600_000L
    }
}
