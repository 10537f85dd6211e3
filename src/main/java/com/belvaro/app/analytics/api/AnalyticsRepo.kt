/*
 * Declares the analytics calls the app makes, kept apart from any backend; the Koin module binds
 * PosthogAnalyticsRepo as the implementation. The calls fall into two kinds: one-off events (app
 * open, onboarding steps, purchase steps, workout start and finish, exercise weight edits) and
 * user-level properties (widgets, plan, program, workout totals). The nested enums hold the exact
 * event names and plan values that get sent, so renaming a constant changes nothing reported, but
 * changing a key changes the recorded data.
 */
package com.belvaro.app.analytics.api

import com.belvaro.lib.core.temp.data.model.workout.Exercise

interface AnalyticsRepo {
    fun identifyUser(userId: String, email: String)
    fun unIdentifyUser()

    fun logAppOpened()

    /**
     * additionalProperties defaults to empty so a caller can log a bare step; the implementation
     * passes the map through unchanged as the event's properties.
     */
    fun logOnboardingEvent(event: OnboardingEvent, additionalProperties: Map<String, Any> = emptyMap())
    fun logPurchaseEvent(event: PurchaseEvents, additionalProperties: Map<String, Any> = emptyMap())

    fun logWorkoutStarted()
    fun logWorkoutCompleted(
        workoutId: String,
        totalExercises: Int,
        setsDone: Int,
        setsFailed: Int,
        setsSkipped: Int,
        warmupSetsDone: Int,
        warmupSetsSkipped: Int,
        program: String,
        totalWorkoutsDone: Int,
        totalProgramWorkoutsDone: Int,
        durationInMins: Int
    )
    /**
     * Both snapshots are needed because the implementation compares the heaviest set before and
     * after, and it also counts the edit against workoutId until that workout is completed.
     */
    fun logExerciseEdited(
        exerciseBefore: Exercise,
        exerciseAfter: Exercise,
        workoutId: String,
        program: String
    )

    /**
     * This and the following log calls up to logWorkoutsMonthly set user properties in the
     * implementation rather than sending events, so each call overwrites the previous value.
     */
    fun logActiveWidgets(consistencyWidgetActive: Boolean, nextWorkoutWidgetActive: Boolean)
    fun logQuickTileSettingsActive(active: Boolean)

    fun logProUnlocked(proUnlocked: Boolean)
    fun logCurrentPlan(plan: ProPlan)

    fun logCurrentProgram(programId: String)
    fun logWorkoutsLogged(totalWorkoutsDone: Int)
    fun logWorkoutsWeekly(totalWorkoutsDone: Int)
    fun logWorkoutsMonthly(totalWorkoutsDone: Int)

    /**
     * Takes no data; the implementation clears every per-workout edit count that logExerciseEdited
     * has built up.
     */
    fun markProgramChange()

    /**
     * Each key is the literal event name that is captured, and the shared prefix groups this
     * funnel's steps together.
     */
    enum class OnboardingEvent(val key: String) {
        STARTED("OnboardingV2_Started"),
        INTRO_ACKNOWLEDGED("OnboardingV2_IntroAcknowledged"),
        GOALS_PICKED("OnboardingV2_GoalsPicked"),
        PROGRESS_EXPLANATION_ACKNOWLEDGED("OnboardingV2_ProgressExplanationAcknowledged"),
        EXPERIENCE_PICKED("OnboardingV2_ExperiencePicked"),
        CONSISTENCY_PICKED("OnboardingV2_ConsistencyPicked"),
        LOCATION_PICKED("OnboardingV2_LocationPicked"),
        WORKOUT_FREQUENCY_PICKED("OnboardingV2_WorkoutFrequencyPicked"),
        WORKOUT_DURATION_PICKED("OnboardingV2_WorkoutDurationPicked"),
        WORKOUT_DAYS_PICKED("OnboardingV2_WorkoutDaysPicked"),
        WIDGET_PICKED("OnboardingV2_WidgetPicked"),
        SEX_PICKED("OnboardingV2_SexPicked"),
        AGE_PICKED("OnboardingV2_AgePicked"),
        HEIGHT_PICKED("OnboardingV2_HeightPicked"),
        BODYWEIGHT_PICKED("OnboardingV2_BodyweightPicked"),
        WEIGHT_GOAL_PICKED("OnboardingV2_WeightGoalPicked"),
        BENCH_PRESS_PICKED("OnboardingV2_BenchPressPicked"),
        SQUAT_PICKED("OnboardingV2_SquatPicked"),
        ALL_DONE_ACKNOWLEDGED("OnboardingV2_AllDoneAcknowledged"),
        PROGRAM_READY_ACKNOWLEDGED("OnboardingV2_ProgramReadyAcknowledged"),
        START_DATE_PICKED("OnboardingV2_StartDatePicked"),
        PAYWALL_SHOWN("OnboardingV2_PaywallShown"),
        PAYMENT_COMPLETED("OnboardingV2_PaymentCompleted"),
        SIGN_IN_SHOWN("OnboardingV2_SignInShown"),
        SIGN_IN_COMPLETED("OnboardingV2_SignInCompleted"),
        COMPLETED("OnboardingV2_Completed")
    }

    /**
     * These keys use a prefix distinct from the onboarding PAYWALL_SHOWN, so paywall views from
     * the two flows are reported as different events.
     */
    enum class PurchaseEvents(val key: String) {
        PAYWALL_SHOWN("Purchase_PaywallShown"),
        PAYWALL_CHECKOUT_STARTED("Purchase_PaywallCheckoutStarted"),
        PAYWALL_CHECKOUT_CANCELLED("Purchase_PaywallCheckoutCancelled"),
        PAYWALL_CHECKOUT_SUCCEEDED("Purchase_PaywallCheckoutSucceeded"),
        PAYWALL_CHECKOUT_FAILED("Purchase_PaywallCheckoutFailed")
    }

    /**
     * key is the value written to the Purchases_CurrentPlan user property; the enum name itself is
     * never sent.
     */
    enum class ProPlan(val key: String) {
        FREE("free"),
        POWERPACK("powerpack"),
        MONTHLY("monthly"),
        YEARLY("yearly"),
        QUARTERLY("quarterly"),
        LIFETIME("lifetime")
    }
}
