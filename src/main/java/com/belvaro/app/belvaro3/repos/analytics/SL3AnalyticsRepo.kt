package com.belvaro.app.belvaro3.repos.analytics

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3Journey

/**
 * Analytics for the belvaro3 screens: screen views, user actions and the onboarding journey
 * context. Callers depend on this interface, not on the PostHog-backed implementation.
 */
interface SL3AnalyticsRepo {
    /**
     * Attaches the picked journey to every later event and to the user profile.
     */
    fun setJourneyContext(journey: SL3Journey)

    /**
     * Drops the journey, so later events are sent without it.
     */
    fun clearJourneyContext()

    /**
     * Forgets the current user and everything registered for it, as after sign-out or account
     * deletion.
     */
    fun resetUserContext()

    /**
     * A null properties map sends the event with no properties.
     */
    fun logScreenViewed(screen: Screen, properties: Map<String, String>? = null)

    fun logActionPerformed(action: Action)

    /**
     * Keys are the event names sent as-is; renaming one splits its history in the analytics
     * backend.
     */
    enum class Screen(val key: String) {
        PAYWALL("Purchase_PaywallShown"),
        SIGN_IN("SignIn_Shown"),
        ONBOARDING_JOURNEY("OnboardingV3_JourneyShown"),
        ONBOARDING_SEX("OnboardingV3_SexShown"),
        ONBOARDING_AGE("OnboardingV3_AgeShown"),
        ONBOARDING_HEIGHT("OnboardingV3_HeightShown"),
        ONBOARDING_BODYWEIGHT("OnboardingV3_BodyweightShown"),
        ONBOARDING_BENCH_PRESS("OnboardingV3_BenchPressShown"),
        ONBOARDING_SQUAT("OnboardingV3_SquatShown"),
        ONBOARDING_WORKOUT_DAYS("OnboardingV3_WorkoutDaysShown"),
        ONBOARDING_WORKOUT_DAYS_MANUAL("OnboardingV3_WorkoutDaysManualShown"),
        ONBOARDING_NOTIFICATION_PERMISSION("OnboardingV3_NotificationPermissionShown"),
        ONBOARDING_WIDGET("OnboardingV3_WidgetShown"),
        ONBOARDING_PROGRAM_START_DATE("OnboardingV3_ProgramStartDateShown"),
        ONBOARDING_PROGRAM_GENERATING("OnboardingV3_ProgramGeneratingShown"),
        ONBOARDING_PROGRAM_PLAN("OnboardingV3_ProgramPlanShown"),
        ONBOARDING_ADJUST_STARTING_WEIGHTS("OnboardingV3_AdjustStartingWeightsShown"),
    }

    /**
     * One user action: eventKey is the event name, properties go on the event and userProperties,
     * when not null, are set on the user profile.
     */
    sealed class Action(
        val eventKey: String,
    ) {
        /**
         * Every subclass shown returns a non-null map. The getters build a new map on each read.
         */
        abstract val properties: Map<String, Any>?
        open val userProperties: Map<String, Any>? = null

        /**
         * key is the value sent in the auth_method property.
         */
        enum class AuthMethod(val key: String) {
            UNKNOWN("unknown"),
            EMAIL("email"),
            GOOGLE("google"),
            FACEBOOK("facebook"),
            APPLE("apple"),
        }

        /**
         * key is the value sent in the error_type property.
         */
        enum class SignInErrorType(val key: String) {
            NETWORK("network"),
            EMAIL_LINK_INVALID("email_link_invalid"),
            INVALID_CREDENTIALS("invalid_credentials"),
            PROVIDER_ERROR("provider_error"),
            UNKNOWN("unknown"),
        }

        /**
         * key is the value sent in the plan property; the same values as
         * AnalyticsRepo.ProPlan, so Purchases_CurrentPlan reads alike from both.
         */
        enum class Plan(val key: String) {
            UNKNOWN("unknown"),
            MONTHLY("monthly"),
            QUARTERLY("quarterly"),
            YEARLY("yearly"),
        }

        /**
         * Equality comes from the fields, so two sign-ins with the same method and returning flag
         * are equal.
         */
        data class SignInCompleted(
            val authMethod: AuthMethod,
            val isReturningCustomer: Boolean,
        ) : Action("SignIn_Completed") {
            override val properties: Map<String, Any>
                get() = signInProperties(authMethod, isReturningCustomer)
        }

        /**
         * errorMessage is sent as given, next to the coarser errorType.
         */
        data class SignInFailed(
            val authMethod: AuthMethod,
            val isReturningCustomer: Boolean,
            val errorType: SignInErrorType,
            val errorMessage: String,
        ) : Action("SignIn_Failed") {
            /**
             * The error keys differ from the sign-in keys, so `+` overwrites nothing and the event
             * carries four properties.
             */
            override val properties: Map<String, Any>
                get() = signInProperties(authMethod, isReturningCustomer) + mapOf(
                    "error_type" to errorType.key,
                    "error_message" to errorMessage,
                )
        }

        data class SignInCancelled(
            val authMethod: AuthMethod,
            val isReturningCustomer: Boolean,
        ) : Action("SignIn_Cancelled") {
            override val properties: Map<String, Any>
                get() = signInProperties(authMethod, isReturningCustomer)
        }

        data class PaywallCheckoutStarted(
            val plan: Plan,
        ) : Action("Purchase_PaywallCheckoutStarted") {
            override val properties: Map<String, Any>
                get() = planProperties(plan)
        }

        /**
         * Besides the event, marks the user as pro on the current plan.
         */
        data class PaywallCheckoutCompleted(
            val plan: Plan,
        ) : Action("Purchase_PaywallCheckoutSucceeded") {
            override val properties: Map<String, Any>
                get() = planProperties(plan)
            /**
             * Purchases_CurrentPlan holds the key, for example "yearly" for YEARLY.
             */
            override val userProperties: Map<String, Any>
                get() = mapOf(
                    "Purchases_ProUnlocked" to true,
                    "Purchases_CurrentPlan" to plan.key,
                )
        }

        /**
         * Failed and cancelled checkouts set no user properties, so the profile keeps the plan
         * last recorded.
         */
        data class PaywallCheckoutFailed(
            val plan: Plan,
        ) : Action("Purchase_PaywallCheckoutFailed") {
            override val properties: Map<String, Any>
                get() = planProperties(plan)
        }

        data class PaywallCheckoutCancelled(
            val plan: Plan,
        ) : Action("Purchase_PaywallCheckoutCancelled") {
            override val properties: Map<String, Any>
                get() = planProperties(plan)
        }

        /**
         * All three sign-in events share these two keys, so they can be compared by auth method
         * and returning customer.
         */
        protected fun signInProperties(
            authMethod: AuthMethod,
            isReturningCustomer: Boolean,
        ): Map<String, Any> = mapOf(
            "auth_method" to authMethod.key,
            "is_returning_customer" to isReturningCustomer,
        )

        /**
         * All four paywall events carry the one plan key, taken from Plan.key.
         */
        protected fun planProperties(plan: Plan): Map<String, Any> = mapOf(
            "plan" to plan.key,
        )
    }
}
