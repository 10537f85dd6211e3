/*
 * Carries one analytics event, either a [Type] with a parameter map or an old-layer
 * [AnalyticsEventType] screen. Each constructor fills just one of the two kinds. params stays
 * empty unless the two-argument constructor supplies it.
 */
package com.belvaro.app.analytics

class AnalyticsEvent {

    enum class Type {
        ONBOARDING_COMPLETED, ONBOARDING_SKIPPED, USER_REGISTERED, USER_LOGGED_IN, RATE_CLICKED, WORKOUT_LOGGED, PURCHASED, PURCHASE_CANCELED
    }

    enum class SignInSource {
        LAUNCH_SCREEN, AFTER_ONBOARDING, PROFILE_PAGE
    }

    /** Screens of the old layer shown to the user. */
    enum class AnalyticsEventType {
        LOGIN_PROMPT
    }

    /** Null for an old-layer screen event, which has [eventType] instead. */
    val type: Type?
    var eventType: AnalyticsEventType? = null
        private set
    val params: Map<String, Any?>

    constructor(type: Type) {
        this.type = type
        this.params = emptyMap()
    }

    constructor(type: Type, params: Map<String, Any?>) {
        this.type = type
        this.params = params
    }

    constructor(eventType: AnalyticsEventType) {
        this.type = null
        this.eventType = eventType
        this.params = emptyMap()
    }

    companion object {
        /**
         * These are keys callers may put in params. Nothing in this class reads them.
         */
        val METHOD_KEY = "method"
        val SOURCE_KEY = "source"
    }
}
