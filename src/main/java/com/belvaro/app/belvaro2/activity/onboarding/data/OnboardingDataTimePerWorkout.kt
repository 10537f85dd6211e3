/*
 * Workout length choices of 30 to 90 minutes in 15-minute steps.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataTimePerWorkout {
    MIN_30, MIN_45, MIN_60, MIN_75, MIN_90
}
