/*
 * Four training experience levels, from none to advanced.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataExperience {
    NONE, BEGINNER, INTERMEDIATE, ADVANCED
}
