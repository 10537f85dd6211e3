/*
 * Picks a starting one-rep max for people with no lifting experience from a bodyweight table per
 * sex, one for bench press and one for squat, and plate-converts it to the requested unit. Each
 * band is an exclusive upper bound checked from lightest up, so the first match wins, and anything
 * at or above the last bound takes the else value. In every band the squat value is the bench
 * press value plus 5 kg.
 */
package com.belvaro.app.belvaro2.util.calculators

import com.belvaro.app.belvaro2.util.converters.convertPlated
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.lib.core.temp.data.model.base.Weight

fun getBenchPressE1rmForNoneExperience(
    weightUnit: Weight.Unit,
    sex: SL3BiologicalSex,
    bodyweightInKg: Double,
): Weight {
    // Bounds are exclusive: a male at exactly 74.0 kg fails < 74.0 and lands in the < 81.0 band,
    // giving 50 kg.
    val estimatedE1rmInKg = when (sex) {
        SL3BiologicalSex.MALE -> when {
            bodyweightInKg < 52.0 -> 30.0
            bodyweightInKg < 55.0 -> 32.5
            bodyweightInKg < 59.0 -> 35.0
            bodyweightInKg < 66.0 -> 40.0
            bodyweightInKg < 74.0 -> 45.0
            bodyweightInKg < 81.0 -> 50.0
            bodyweightInKg < 89.0 -> 52.5
            bodyweightInKg < 99.0 -> 55.0
            bodyweightInKg < 109.0 -> 57.5
            bodyweightInKg < 124.0 -> 60.0
            bodyweightInKg < 144.0 -> 62.5
            else -> 65.0
        }
        SL3BiologicalSex.FEMALE -> when {
            bodyweightInKg < 44.0 -> 15.0
            bodyweightInKg < 47.0 -> 17.5
            bodyweightInKg < 51.0 -> 20.0
            bodyweightInKg < 55.0 -> 20.0
            bodyweightInKg < 59.0 -> 22.5
            bodyweightInKg < 66.0 -> 25.0
            bodyweightInKg < 74.0 -> 27.5
            bodyweightInKg < 81.0 -> 30.0
            bodyweightInKg < 89.0 -> 32.5
            else -> 35.0
        }
    }

    // convertPlated returns a nullable Weight, and the !! throws a NullPointerException if it
    // yields null instead of returning a fallback.
    return Weight(
        Weight.Unit.KILOGRAMS,
        estimatedE1rmInKg
    ).convertPlated(weightUnit)!!
}

fun getSquatE1rmForNoneExperience(
    weightUnit: Weight.Unit,
    sex: SL3BiologicalSex,
    bodyweightInKg: Double,
): Weight {
    // The bands match the bench press table; e.g. a female at 60 kg fails < 59.0 and matches <
    // 66.0, giving 30 kg before conversion.
    val estimatedE1rmInKg = when (sex) {
        SL3BiologicalSex.MALE -> when {
            bodyweightInKg < 52.0 -> 35.0
            bodyweightInKg < 55.0 -> 37.5
            bodyweightInKg < 59.0 -> 40.0
            bodyweightInKg < 66.0 -> 45.0
            bodyweightInKg < 74.0 -> 50.0
            bodyweightInKg < 81.0 -> 55.0
            bodyweightInKg < 89.0 -> 57.5
            bodyweightInKg < 99.0 -> 60.0
            bodyweightInKg < 109.0 -> 62.5
            bodyweightInKg < 124.0 -> 65.0
            bodyweightInKg < 144.0 -> 67.5
            else -> 70.0
        }
        SL3BiologicalSex.FEMALE -> when {
            bodyweightInKg < 44.0 -> 20.0
            bodyweightInKg < 47.0 -> 22.5
            bodyweightInKg < 51.0 -> 25.0
            bodyweightInKg < 55.0 -> 25.0
            bodyweightInKg < 59.0 -> 27.5
            bodyweightInKg < 66.0 -> 30.0
            bodyweightInKg < 74.0 -> 32.5
            bodyweightInKg < 81.0 -> 35.0
            bodyweightInKg < 89.0 -> 37.5
            else -> 40.0
        }
    }

    return Weight(
        Weight.Unit.KILOGRAMS,
        estimatedE1rmInKg
    ).convertPlated(weightUnit)!!
}
