/*
 * Wraps SL3OnboardingViewModel.onAgeChange as a one-argument function bound to a view-model
 * receiver, so an age value passed to it reaches that method.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AgeChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onAgeChange.name,
    "onAgeChange(I)V",
    0,
), Function1<Int, Unit> {

    override fun invoke(age: Int) {
        (receiver as SL3OnboardingViewModel).onAgeChange(age)
    }
}
