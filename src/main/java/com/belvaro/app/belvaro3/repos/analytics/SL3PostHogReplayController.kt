package com.belvaro.app.belvaro3.repos.analytics

/**
 * Abstracts the PostHog session replay APIs consumed by the app.
 */
interface SL3PostHogReplayController {
    /**
     * Reports whether a recording is running now, apart from whether the flag allows one.
     */
    val isSessionReplayActive: Boolean

    /**
     * Reads the session replay feature flag.
     */
    fun isSessionReplayFeatureEnabled(): Boolean

    /**
     * With resumeCurrent true the current replay session continues instead of a new one starting.
     */
    fun startSessionReplay(resumeCurrent: Boolean)

    fun stopSessionReplay()
}
