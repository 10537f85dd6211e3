/*
 * Wraps SL3OnboardingViewModel.onWorkoutDaysChange as a one-argument function bound to a receiver.
 * The signature shows a plain java.util.Set because the element type is erased at runtime.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WorkoutDaysChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onWorkoutDaysChange.name,
    "onWorkoutDaysChange(Ljava/util/Set;)V",
    0,
), Function1<Set<SL3WorkoutDay>, Unit> {

    override fun invoke(days: Set<SL3WorkoutDay>) {
        (receiver as SL3OnboardingViewModel).onWorkoutDaysChange(days)
    }
}
