/*
 * Builds the Intent that opens the onboarding activity, carrying the mandatory flag as a boolean
 * extra under the "SL3OnboardingActivity.Mandatory" key, false unless given.
 */
package com.belvaro.app.belvaro3.navigation

import android.content.Context
import android.content.Intent

import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingActivity

object SL3NavAction {

    fun onboardingIntent(
        context: Context,
        isMandatory: Boolean = false
    ): Intent {
        val intent = Intent(context, SL3OnboardingActivity::class.java)
        intent.putExtra("SL3OnboardingActivity.Mandatory", isMandatory)
        return intent
    }
}
