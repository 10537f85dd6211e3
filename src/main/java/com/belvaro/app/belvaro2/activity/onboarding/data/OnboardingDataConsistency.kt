/*
 * Answer choices for how long ago the user last trained, from now to over six months.
 */
package com.belvaro.app.belvaro2.activity.onboarding.data

enum class OnboardingDataConsistency {
    I_TRAIN_NOW, LESS_THEN_MONTH_AGO, ONE_TO_SIX_MONTHS_AGO, MORE_THAN_SIX_MONTHS_AGO,
}
