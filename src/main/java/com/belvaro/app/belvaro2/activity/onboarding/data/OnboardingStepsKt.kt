/*
 * Turns an onboarding step into a progress percentage based on its fixed position in the private
 * map, and gives 0 for any step the map leaves out.
 */
@file:JvmName("OnboardingStepsKt")

package com.belvaro.app.belvaro2.activity.onboarding.data

// Steps that count towards the onboarding progress indicator, with their position
private val ONBOARDING_STEPS_MAP: Map<OnboardingSteps, Int> = mapOf(
    OnboardingSteps.REVIEWS to 1,
    OnboardingSteps.GOALS to 2,
    OnboardingSteps.INTRO_CHART to 3,
    OnboardingSteps.EXPERIENCE to 4,
    OnboardingSteps.CONSISTENCY to 5,
    OnboardingSteps.LOCATION to 6,
    OnboardingSteps.WEEKLY_FREQUENCY to 7,
    OnboardingSteps.TIME_PER_WORKOUT to 8,
    OnboardingSteps.DAYS_IN_WEEK to 9,
    OnboardingSteps.SEX to 10,
    OnboardingSteps.AGE to 11,
    OnboardingSteps.HEIGHT to 12,
    OnboardingSteps.WEIGHT to 13,
    OnboardingSteps.WEIGHT_GOAL to 14,
    OnboardingSteps.BENCH_PRESS to 15,
    OnboardingSteps.SQUAT to 16,
)

fun getStepPercentageForScreen(step: OnboardingSteps): Float {
    val stepValue = ONBOARDING_STEPS_MAP[step]
    // Divides by size + 1, which is 17, so GOALS at 2 gives about 11.76, SQUAT at 16 gives about
    // 94.12, and no step reaches 100.
    val progress = stepValue?.toFloat()?.div(ONBOARDING_STEPS_MAP.size + 1) ?: 0f
    return progress * 100f
}
