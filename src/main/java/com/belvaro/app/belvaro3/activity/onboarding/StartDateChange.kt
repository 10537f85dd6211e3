/*
 * Wraps SL3OnboardingViewModel.onStartDateChange as a one-argument function bound to a receiver,
 * so a java.time.Instant start date passed to it reaches that method.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import java.time.Instant
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StartDateChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onStartDateChange.name,
    "onStartDateChange(Ljava/time/Instant;)V",
    0,
), Function1<Instant, Unit> {

    override fun invoke(date: Instant) {
        (receiver as SL3OnboardingViewModel).onStartDateChange(date)
    }
}
