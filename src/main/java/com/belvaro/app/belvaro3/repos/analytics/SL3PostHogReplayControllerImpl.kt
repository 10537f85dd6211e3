package com.belvaro.app.belvaro3.repos.analytics

import com.posthog.PostHog
import com.posthog.PostHogConfig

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
        )
    }

    // PostHog 3.10 has no start/stop replay calls: its replay integration records while the
    // config's sessionReplay is on and a session is active.
    override fun startSessionReplay(resumeCurrent: Boolean) {
        PostHog.getConfig<PostHogConfig>()?.sessionReplay = true
        if (!resumeCurrent) {
            PostHog.endSession()
        }
        if (!PostHog.isSessionActive()) {
            PostHog.startSession()
        }
    }

    override fun stopSessionReplay() {
        PostHog.getConfig<PostHogConfig>()?.sessionReplay = false
    }
}
