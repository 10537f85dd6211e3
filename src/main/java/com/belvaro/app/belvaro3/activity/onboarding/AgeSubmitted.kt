/*
 * Wraps SL3OnboardingViewModel.onAgeSubmitted as a no-argument function bound to a receiver, so
 * calling it forwards directly to that method.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AgeSubmitted(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onAgeSubmitted.name,
    "onAgeSubmitted()V",
    0,
), Function0<Unit> {

    override fun invoke() {
        (receiver as SL3OnboardingViewModel).onAgeSubmitted()
    }
}
