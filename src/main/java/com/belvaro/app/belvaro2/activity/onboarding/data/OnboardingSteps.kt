/*
 * Onboarding screens in declaration order; WIDGET, REMINDERS and every step from ALL_DONE on have
 * no progress position in ONBOARDING_STEPS_MAP.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingSteps {
    REVIEWS,
    GOALS,
    INTRO_CHART,
    EXPERIENCE,
    CONSISTENCY,
    LOCATION,
    WEEKLY_FREQUENCY,
    TIME_PER_WORKOUT,
    DAYS_IN_WEEK,
    WIDGET,
    REMINDERS,
    SEX,
    AGE,
    HEIGHT,
    WEIGHT,
    WEIGHT_GOAL,
    BENCH_PRESS,
    SQUAT,
    ALL_DONE,
    PROGRAM_GENERATION,
    PROGRAM_READY,
    PROGRAM_START_DATE,

    FINAL,
}
