/*
 * Wraps SL3OnboardingViewModel.onSquatRepsChange as a one-argument function bound to a receiver,
 * so an Int rep count passed to it reaches that method.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SquatRepsChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onSquatRepsChange.name,
    "onSquatRepsChange(I)V",
    0,
), Function1<Int, Unit> {

    override fun invoke(reps: Int) {
        (receiver as SL3OnboardingViewModel).onSquatRepsChange(reps)
    }
}
