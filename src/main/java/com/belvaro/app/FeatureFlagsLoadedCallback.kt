package com.belvaro.app

import com.posthog.PostHogOnFeatureFlags
import com.posthog.android.PostHogAndroidConfig

/**
 * PostHog feature-flag callback that passes the config it was built with to featureFlagsLoadedCallback.
 */
class FeatureFlagsLoadedCallback(private val config: PostHogAndroidConfig) : PostHogOnFeatureFlags {
    /**
     * PostHog calls this once the feature flags have loaded.
     */
    override fun loaded() {
        // The config is captured at setup, so the host logged is the one PostHog was configured
        // with.
        BelvaRoApplication.featureFlagsLoadedCallback(config)
    }
}
