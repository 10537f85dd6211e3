/*
 * Wraps SL3OnboardingViewModel.onWeightUnitChange as a one-argument function bound to a receiver.
 * Weight.Unit is nested, so the JVM signature names it Weight$Unit.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.lib.core.temp.data.model.base.Weight
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WeightUnitChange(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    SL3OnboardingViewModel::class.java,
    SL3OnboardingViewModel::onWeightUnitChange.name,
    "onWeightUnitChange(Lcom/belvaro/lib/core/temp/data/model/base/Weight\$Unit;)V",
    0,
), Function1<Weight.Unit, Unit> {

    override fun invoke(unit: Weight.Unit) {
        (receiver as SL3OnboardingViewModel).onWeightUnitChange(unit)
    }
}
