/*
 * Wraps SL3OnboardingViewModel.onBiologicalSexSubmitted as a no-argument function bound to a
 * receiver; calling it forwards to that method and returns Unit.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BiologicalSexSubmitted(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onBiologicalSexSubmitted.name,
    "onBiologicalSexSubmitted()V",
    0,
), Function0<Unit> {

    override fun invoke() {
        (receiver as SL3OnboardingViewModel).onBiologicalSexSubmitted()
    }
}
