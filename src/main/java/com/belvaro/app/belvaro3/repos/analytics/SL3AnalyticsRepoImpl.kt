/*
 * Forwards onboarding analytics to the PostHog SDK's static API and mirrors each call to logcat
 * under one tag. Journey context is registered as a super property and is also set on the person
 * through identify, so later events carry it until clearJourneyContext or resetUserContext runs.
 * Most calls flush right away, but screen views do not and are left to the SDK's normal batching.
 */
package com.belvaro.app.belvaro3.repos.analytics

import android.util.Log
import com.posthog.PostHog
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3Journey
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo.Action
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo.Screen

/**
 * [SL3AnalyticsRepo] implementation that logs events to the PostHog SDK.
 */
class SL3AnalyticsRepoImpl : SL3AnalyticsRepo {

    companion object {
        private const val TAG = "SL3Analytics"
    }

    override fun setJourneyContext(journey: SL3Journey) {
        val value = journey.name
        PostHog.register("journey", value)
        // Re-identifies with the current distinct id so the journey is also stored as a person
        // property, not only on events.
        PostHog.identify(PostHog.distinctId(), mapOf("journey" to value))
        Log.i(TAG, "Journey context set: $value")
        PostHog.flush()
    }

    override fun clearJourneyContext() {
        PostHog.unregister("journey")
        Log.i(TAG, "Journey context cleared")
        PostHog.flush()
    }

    override fun resetUserContext() {
        PostHog.reset()
        Log.i(TAG, "Analytics user context reset")
        PostHog.flush()
    }

    override fun logScreenViewed(screen: Screen, properties: Map<String, String>?) {
        // A null map stays null, so the event is captured with no custom properties.
        val props = properties?.toMutableMap()
        PostHog.capture(
            event = screen.key,
            properties = props,
        )
        Log.i(TAG, "Screen viewed: ${screen.key} with properties: $props")
    }

    override fun logActionPerformed(action: Action) {
        val props = action.properties?.toMutableMap()
        val userProperties = action.userProperties?.toMutableMap()
        PostHog.capture(
            event = action.eventKey,
            properties = props,
            userProperties = userProperties,
        )
        Log.i(TAG, "Action performed: ${action.eventKey} with properties: $props and userProperties: $userProperties")
        PostHog.flush()
    }
}
