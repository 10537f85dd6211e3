/*
 * Seven fitness goals the user can pick during onboarding.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataGoals {
    BUILD_MUSCLE,
    GET_STRONGER,
    LOSE_FAT,
    LOOK_BETTER,
    FEEL_HEALTHIER,
    INCREASE_ENERGY,
    IMPROVE_FITNESS
}
