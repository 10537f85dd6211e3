package com.belvaro.app.belvaro3.repos.analytics

import com.belvaro.app.belvaro3.repos.shared_prefs.SL3SharedPrefsRepo

/**
 * Records sessions of new users only: replay starts when the user taps Get started in onboarding
 * and runs, while the session replay feature flag is on, for [NEW_USER_REPLAY_WINDOW_MILLIS] from
 * that tap. Users who sign in to an existing account, or sign out, are not recorded.
 */
class SL3SessionReplayRepoImpl(
    private val prefsRepo: SL3SharedPrefsRepo,
    private val replayController: SL3PostHogReplayController,
) : SL3SessionReplayRepo {

    companion object {
        /**
         * How long after Get started a new user's sessions are recorded: 7 days.
         */
        const val NEW_USER_REPLAY_WINDOW_MILLIS = 7 * 24 * 60 * 60 * 1000L
    }

    /**
     * The flag and start time are saved before reconcile so shouldRecord sees them. A second tap
     * restarts the 7-day window from now.
     */
    override fun onGetStartedTapped() {
        prefsRepo.isSessionReplayNewUser = true
        prefsRepo.sessionReplayStartedAtMillis = System.currentTimeMillis()
        reconcile()
    }

    /**
     * Clearing comes first, so reconcile finds nothing to record and stops any running replay.
     */
    override fun onAlreadyHaveAccountTapped() {
        clearNewUser()
        reconcile()
    }

    override fun reconcile() {
        if (shouldRecord()) {
            // Resumes the running session, so returning to the foreground keeps one recording.
            if (!replayController.isSessionReplayActive) {
                replayController.startSessionReplay(resumeCurrent = true)
            }
        } else {
            replayController.stopSessionReplay()
        }
    }

    /**
     * Recording stops even while the feature flag is on, because the new-user state is cleared
     * first.
     */
    override fun onUserSignedOut() {
        clearNewUser()
        replayController.stopSessionReplay()
    }

    /**
     * A window that has run out is cleared here, so it is not checked again.
     */
    private fun shouldRecord(): Boolean {
        if (!prefsRepo.isSessionReplayNewUser) {
            return false
        }
        // A new-user flag without a start time means no recording, and it is left as it is.
        val startedAtMillis = prefsRepo.sessionReplayStartedAtMillis ?: return false
        // The window is closed at its end: started at 0, a check at exactly 604,800,000 ms clears
        // it.
        if (System.currentTimeMillis() - startedAtMillis >= NEW_USER_REPLAY_WINDOW_MILLIS) {
            clearNewUser()
            return false
        }
        // The feature flag is read last, so while it is off the window is kept, and recording
        // resumes if the flag comes back on in time.
        return replayController.isSessionReplayFeatureEnabled()
    }

    private fun clearNewUser() {
        prefsRepo.isSessionReplayNewUser = false
        prefsRepo.sessionReplayStartedAtMillis = null
    }
}
