/*
 * Holds one review as string resource IDs, with a rating that defaults to five.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.annotation.StringRes

data class SL3ProgramReview(
    @StringRes val authorRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val bodyRes: Int,
    val rating: Int = 5,
)
