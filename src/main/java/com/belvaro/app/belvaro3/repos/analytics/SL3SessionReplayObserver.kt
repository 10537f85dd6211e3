package com.belvaro.app.belvaro3.repos.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reconciles replay whenever the app returns to the foreground.
 */
class SL3SessionReplayObserver(
    private val sessionReplayRepo: SL3SessionReplayRepo,
) : DefaultLifecycleObserver {
    /**
     * onStart runs on each return to the foreground, including the first start, so replay state is
     * checked again every time.
     */
    override fun onStart(owner: LifecycleOwner) {
        sessionReplayRepo.reconcile()
    }
}
