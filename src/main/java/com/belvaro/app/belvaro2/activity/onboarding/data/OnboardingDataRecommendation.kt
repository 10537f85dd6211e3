/*
 * Level labels for a program recommendation, plus one for returning after a break.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataRecommendation {
    BEGINNER, INTERMEDIATE, ADVANCED, AFTER_BREAK
}
