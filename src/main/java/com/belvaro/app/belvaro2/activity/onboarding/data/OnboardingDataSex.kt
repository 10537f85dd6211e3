/*
 * The two sex choices offered during onboarding.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataSex {
    MALE, FEMALE
}
