/*
 * Wraps SL3OnboardingViewModel.onBiologicalSexChange as a one-argument function bound to a
 * receiver, carrying the method's name and JVM signature as reference metadata.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BiologicalSexChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onBiologicalSexChange.name,
    "onBiologicalSexChange(Lcom/belvaro/app/belvaro3/activity/onboarding/uistate/enums/SL3BiologicalSex;)V",
    0,
), Function1<SL3BiologicalSex, Unit> {

    /**
     * The receiver is typed Any, so it must be an SL3OnboardingViewModel or this cast throws
     * ClassCastException.
     */
    override fun invoke(sex: SL3BiologicalSex) {
        (receiver as SL3OnboardingViewModel).onBiologicalSexChange(sex)
    }
}
