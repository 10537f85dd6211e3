package com.belvaro.app.analytics

import com.posthog.PostHog

/**
 * Sends the old layer's [AnalyticsEvent]s to PostHog, named after their type in lower case.
 */
object Analytics {

    @JvmStatic
    fun logEvent(event: AnalyticsEvent) {
        // eventType wins over type. When both are null, nothing is sent. A type named SOME_EVENT
        // is sent as "some_event".
        val name = (event.eventType?.name ?: event.type?.name ?: return).lowercase()
        PostHog.capture(
            event = name,
            properties = event.params.filterValues { it != null }.mapValues { it.value!! },
        )
    }
}
