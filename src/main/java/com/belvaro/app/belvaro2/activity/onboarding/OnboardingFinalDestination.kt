/*
 * Final onboarding destination whose finish callback closes the activity and reports success to
 * whoever started it.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingFinalView

@Composable
internal fun OnboardingFinalDestination(
    activity: OnboardingActivity,
    backStackEntry: NavBackStackEntry
) {
    val onFinish = remember(activity) {
        {
            // The result is set before finish so the caller receives RESULT_OK instead of the
            // default RESULT_CANCELED.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
    OnboardingFinalView(onFinish)
}
