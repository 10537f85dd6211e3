/*
 * Wraps SL3OnboardingViewModel.onJourneyChange as a one-argument function bound to a receiver, so
 * a chosen SL3Journey passed to it reaches that method.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3Journey
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class JourneyChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onJourneyChange.name,
    "onJourneyChange(Lcom/belvaro/app/belvaro3/activity/onboarding/uistate/enums/SL3Journey;)V",
    0,
), Function1<SL3Journey, Unit> {

    /**
     * The cast fails with ClassCastException if the stored receiver is not an
     * SL3OnboardingViewModel.
     */
    override fun invoke(journey: SL3Journey) {
        (receiver as SL3OnboardingViewModel).onJourneyChange(journey)
    }
}
