/*
 * Classifies bench press or squat strength by comparing an RPE 9 e1RM with a reference value taken
 * from lean body mass per centimetre of height. Inputs are first brought to kilograms and
 * centimetres, and a null weight conversion becomes 0. Each lift has its own slope and offset, and
 * the female reference is 80% of the male one. The resulting ratio maps to a StrengthLevel at the
 * cut-offs 0.4, 0.6 and 0.8.
 */
package com.belvaro.app.belvaro2.util.calculators

import com.belvaro.app.belvaro2.util.converters.convertLength
import com.belvaro.app.belvaro2.util.converters.convertPlated
import com.belvaro.app.belvaro2.util.converters.convertRaw
import com.belvaro.app.belvaro2.util.converters.metersToCentimeters
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight

fun calculateStrengthLevelForBenchPress(
    sex: SL3BiologicalSex,
    weight: Weight,
    height: Length,
    benchReps: Int,
    benchWeight: Weight
): StrengthLevel {
    val convertedBenchWeight =
        benchWeight.convertPlated(Weight.Unit.KILOGRAMS)?.value ?: 0.0
    val convertedBodyWeight =
        weight.convertRaw(Weight.Unit.KILOGRAMS)?.value ?: 0.0
    val convertedHeight =
        metersToCentimeters(convertLength(height, Length.Unit.METERS).value)
    // benchReps must be 1 to 10 to index the table, which holds the same values as the onboarding
    // e1RM table.
    val e1rm = (convertedBenchWeight) / (RPE_9_MULTIPLIERS[benchReps - 1] / 100.0)
    // Lean mass is bodyweight minus this fraction of it, so males keep 80% and females 75%.
    val bodyFatFactor = if (sex == SL3BiologicalSex.MALE) {
        0.2
    } else {
        0.25
    }

    // E.g. a male at 80 kg and 180 cm: 64 / 180 × 427.14 − 14.75 ≈ 137.1, so a 100 kg e1RM gives a
    // ratio of about 0.73, which is INTERMEDIATE.
    @Suppress("DuplicatedCode")
    val ratio = e1rm / if (sex == SL3BiologicalSex.MALE) {
        ((convertedBodyWeight - bodyFatFactor * convertedBodyWeight) / convertedHeight) * 427.14 - 14.75
    } else {
        (((convertedBodyWeight - bodyFatFactor * convertedBodyWeight) / convertedHeight) * 427.14 - 14.75) * 0.8
    }

    return when {
        ratio < 0.4 -> StrengthLevel.NEW
        ratio < 0.6 -> StrengthLevel.BEGINNER
        ratio < 0.8 -> StrengthLevel.INTERMEDIATE
        else -> StrengthLevel.ADVANCED
    }
}

fun calculateStrengthLevelForSquat(
    sex: SL3BiologicalSex,
    weight: Weight,
    height: Length,
    squatReps: Int,
    squatWeight: Weight
): StrengthLevel {
    val convertedSquatWeight =
        squatWeight.convertPlated(Weight.Unit.KILOGRAMS)?.value ?: 0.0
    val convertedBodyWeight =
        weight.convertRaw(Weight.Unit.KILOGRAMS)?.value ?: 0.0
    val convertedHeight =
        metersToCentimeters(convertLength(height, Length.Unit.METERS).value)
    val e1rm = (convertedSquatWeight) / (RPE_9_MULTIPLIERS[squatReps - 1] / 100.0)
    val bodyFatFactor = if (sex == SL3BiologicalSex.MALE) {
        0.2
    } else {
        0.25
    }

    @Suppress("DuplicatedCode")
    val ratio = e1rm / if (sex == SL3BiologicalSex.MALE) {
        ((convertedBodyWeight - bodyFatFactor * convertedBodyWeight) / convertedHeight) * 611.19 - 10.43
    } else {
        (((convertedBodyWeight - bodyFatFactor * convertedBodyWeight) / convertedHeight) * 611.19 - 10.43) * 0.8
    }

    return when {
        ratio < 0.4 -> StrengthLevel.NEW
        ratio < 0.6 -> StrengthLevel.BEGINNER
        ratio < 0.8 -> StrengthLevel.INTERMEDIATE
        else -> StrengthLevel.ADVANCED
    }
}

private val RPE_9_MULTIPLIERS = listOf(
    95.5,
    92.2,
    89.2,
    86.3,
    83.7,
    81.1,
    78.6,
    76.2,
    73.9,
    70.7
)
