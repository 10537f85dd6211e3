/*
 * Wraps SL3OnboardingViewModel.onProgramGenerationCompleted as a no-argument function bound to a
 * receiver, so invoking it tells the view model that generation has finished.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ProgramGenerationCompleted(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onProgramGenerationCompleted.name,
    "onProgramGenerationCompleted()V",
    0,
), Function0<Unit> {

    override fun invoke() {
        (receiver as SL3OnboardingViewModel).onProgramGenerationCompleted()
    }
}
