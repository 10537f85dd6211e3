/*
 * Seven weekdays, Monday first, used as onboarding day choices.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataDaysInWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
}
