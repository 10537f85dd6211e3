/*
 * Training days per week, from one to seven.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataWeeklyFrequency {
    ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN
}
