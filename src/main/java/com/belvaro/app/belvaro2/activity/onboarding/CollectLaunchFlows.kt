/*
 * Turns each emission of the view model's sign-in and purchase flows into a screen launch through
 * the activity's result launchers, collected in the given scope until it is cancelled.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun OnboardingActivity.collectLaunchFlows(
    scope: CoroutineScope
) {
    viewModel.launchSignInFlow
        .onEach {
            // Sign up, and cancelable; the paywall below has no way out.
            signInActivityResult.launch(
                NavAction.signInIntent(this, true, true)
            )
        }
        .launchIn(scope)

    // The emitted value is ignored, so every emission, even a repeated one, opens the
    // subscriptions screen again.
    viewModel.launchPurchaseFlow
        .onEach {
            subscriptionActivityResult.launch(
                NavAction.subscriptionsIntent(this, SL3GoProActivity.SL3GoProControl.NONE)
            )
        }
        .launchIn(scope)
}
