package com.belvaro.app.belvaro3.repos.analytics

import com.posthog.PostHog

/**
 * Production [SL3PostHogReplayController] implementation backed by the PostHog default-mode API.
 */
@Suppress("DEPRECATION")
class SL3PostHogReplayControllerImpl : SL3PostHogReplayController {

    override val isSessionReplayActive: Boolean
        get() = PostHog.isSessionReplayActive()

    override fun isSessionReplayFeatureEnabled(): Boolean {
        // The flag key is shared with the repo so both sides read the same flag.
        return PostHog.isFeatureEnabled(
            SL3SessionReplayRepo.FEATURE_FLAG_SESSION_REPLAY,
            false,
            false,
        )
    }

    override fun startSessionReplay(resumeCurrent: Boolean) {
        PostHog.startSessionReplay(resumeCurrent)
    }

    override fun stopSessionReplay() {
        PostHog.stopSessionReplay()
    }
}
