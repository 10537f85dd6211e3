package com.belvaro.app.belvaro3.repos.analytics

/**
 * Coordinates PostHog session replay with onboarding and auth lifecycle transitions.
 */
interface SL3SessionReplayRepo {
    /**
     * Called when the user taps Get started during onboarding.
     */
    fun onGetStartedTapped()

    /**
     * Called when the user taps the login shortcut during onboarding.
     */
    fun onAlreadyHaveAccountTapped()

    /**
     * Recomputes whether replay should be running.
     */
    fun reconcile()

    /**
     * Called when the current user session ends.
     */
    fun onUserSignedOut()

    companion object {
        // Feature flag key read by the replay controller; renaming it here changes which flag
        // decides replay.
        const val FEATURE_FLAG_SESSION_REPLAY = "sl_session_replay"
    }
}
