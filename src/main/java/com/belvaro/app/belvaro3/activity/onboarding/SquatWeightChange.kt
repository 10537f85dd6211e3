/*
 * Wraps SL3OnboardingViewModel.onSquatWeightChange as a one-argument function bound to a receiver.
 * The Double parameter matches the primitive double shown as D in the signature.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SquatWeightChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onSquatWeightChange.name,
    "onSquatWeightChange(D)V",
    0,
), Function1<Double, Unit> {

    override fun invoke(weight: Double) {
        (receiver as SL3OnboardingViewModel).onSquatWeightChange(weight)
    }
}
