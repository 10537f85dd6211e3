/*
 * Two training locations: a commercial gym or a home gym.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataLocation {
    COMMERCIAL_GYM, HOME_GYM
}
