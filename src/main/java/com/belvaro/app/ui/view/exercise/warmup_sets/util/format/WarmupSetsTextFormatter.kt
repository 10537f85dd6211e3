package com.belvaro.app.ui.view.exercise.warmup_sets.util.format

import android.content.Context
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Exercise.WeightType
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import kotlin.math.abs

/**
 * Formats set description depending on the weight type:
 * - Dumbbell: the weight with its unit
 * - Bodyweight: the added weight, if any
 * - Barbell: no weight (below the bar), empty bar, or the weight for each side
 */
fun Exercise.Set.toWarmupDescription(
        context: Context,
        barbellWeight: Weight?,
        weightType: WeightType
): String {
    val value = weight?.value ?: 0.0
    val unit = weight?.unit
    // A passed barbell weight wins; otherwise a barbell defaults to 20 kg, or 45 lb for any other
    // or missing unit.
    val barbell = barbellWeight ?: when (weightType) {
        WeightType.BARBELL -> when (unit) {
            Weight.Unit.KILOGRAMS -> Weight(Weight.Unit.KILOGRAMS, 20.0)
            else -> Weight(Weight.Unit.POUNDS, 45.0)
        }

        else -> null
    }

    return when {
        weightType == WeightType.DUMBBELL -> {
            val weight = value.toStringReduced()
            val unitText = unit?.let { it.toLocalizedString(context) } ?: ""
            context.getString(R.string.exerciseWarmupView_description_dumbbell, weight, unitText)
        }

        weightType == WeightType.BODYWEIGHT -> {
            val weight = when (value) {
                // Zero added weight shows no weight; negative values keep their own minus sign, so
                // only positives get "+", e.g. 10.0 kg gives "+10" plus the unit.
                0.0 -> ""
                else -> "${if (value > 0) "+" else ""}${value.toStringReduced()}${unit?.toLocalizedString(context)}"
            }
            context.getString(R.string.exerciseWarmupView_description_bodyweight, weight)
        }

        barbell == null -> context.getString(R.string.exerciseWarmupView_description_noWeight)
        // The 0.01 margin absorbs floating point error: a weight more than 0.01 below the bar
        // reads as no weight, one within 0.01 as an empty bar.
        value < barbell.value - 0.01 -> context.getString(R.string.exerciseWarmupView_description_noWeight)
        abs(value - barbell.value) < 0.01 -> context.getString(R.string.exerciseWarmupView_description_emptyBar)
        else -> {
            // Plates per side are half the weight above the bar, e.g. 60 kg on a 20 kg bar gives
            // 20 per side.
            val weight = ((value - barbell.value) / 2).toStringReduced(2)
            val unitText = unit?.let { it.toLocalizedString(context) } ?: ""
            context.getString(R.string.exerciseWarmupView_description_weight, weight, unitText)
        }
    }
}

/**
 * Formats set title. Examples:
 * - Weight 0: X bodyweight
 * - Other weight: X with the weight in kilograms or pounds
 * Throws when the set has no weight unit.
 */
fun Exercise.Set.toWarmupTitle(context: Context): String {
    // A set needs a weight unit even when its value is zero, otherwise this throws.
    val unit = weight?.unit ?: throw IllegalStateException("Exercise set without specified weight.")
    // A zero or missing weight value becomes null so the title falls back to the bodyweight form.
    val nonZeroWeightValue = weight?.value.takeIf { it?.equals(0.0)?.not() ?: false }
    return when (nonZeroWeightValue) {
        null -> context.getString(R.string.exerciseWarmupView_suffixBodyWeight, target)
        else -> when (unit) {
            Weight.Unit.KILOGRAMS -> context.getString(R.string.exerciseWarmupView_suffixKilograms, target, nonZeroWeightValue.toStringReduced())
            else -> context.getString(R.string.exerciseWarmupView_suffixPounds, target, nonZeroWeightValue.toStringReduced())
        }
    }
}
