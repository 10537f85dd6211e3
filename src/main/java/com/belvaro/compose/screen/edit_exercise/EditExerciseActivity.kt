/*
 * Builds the toolbar subtitle for an exercise set from string resources. Weight-goal exercises get
 * text that depends on the exercise's weight type, and other goals get timed text built from the
 * set's target. A missing set weight is usually treated as zero in the bar weight's unit.
 */
package com.belvaro.compose.screen.edit_exercise

import android.content.Context
import com.belvaro.compose.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * Uses the receiver's goalType and weightType to pick a format. barWeight supplies both the unit
 * for default weights and the amount subtracted for bar-loaded types.
 */
private fun Exercise.generateToolbarSubtitle(
    context: Context,
    barWeight: Weight,
    exerciseSet: Exercise.Set
): String {
    val weightUnit = barWeight.unit
    return if (goalType == Exercise.GoalType.WEIGHT) {
        when (weightType) {
            Exercise.WeightType.BARBELL,
            Exercise.WeightType.MACHINE -> {
                val weight = exerciseSet.weight ?: Weight(weightUnit, 0.0)
                // Weight loaded on the bar, shown as the amount per side
                val remainingWeight = weight.copy(value = weight.value - barWeight.value)
                val weightString = weight.toLocalizedString(context)
                // When the set weight is at or below the bar weight, the per-side text stays empty
                // and only the total weight is shown.
                val remainingWeightHalvedString = if (remainingWeight.value > 0) {
                    val remainingWeightHalved = remainingWeight.copy(value = remainingWeight.value / 2.0)
                    remainingWeightHalved.toLocalizedStringWithoutUnit(context, 3)
                } else ""
                if (remainingWeightHalvedString.isNotBlank()) {
                    context.getString(
                        R.string.weight_distribution_barbell,
                        weightString,
                        remainingWeightHalvedString
                    )
                } else weightString
            }
            Exercise.WeightType.DUMBBELL -> {
                val weight = exerciseSet.weight ?: Weight(weightUnit, 0.0)
                context.getString(
                    R.string.weight_distribution_dumbbell,
                    weight.copy(value = weight.value).toLocalizedString(context, 3)
                )
            }
            Exercise.WeightType.BODYWEIGHT -> {
                val weight = exerciseSet.weight
                // A missing weight and an exact zero both fall back to the plain body-weight text.
                if (weight == null || weight.value == 0.0) {
                    context.getString(R.string.weight_distribution_body_weight)
                } else if (weight.value >= 0) {
                    context.getString(R.string.weight_distribution_added_weight,
                        "+${weight.toLocalizedString(context)}")
                } else {
                    context.getString(R.string.weight_distribution_added_weight,
                        weight.toLocalizedString(context))
                }
            }
            Exercise.WeightType.OTHER -> {
                val weight = exerciseSet.weight ?: Weight(weightUnit, 0.0)
                // Unlike the bar-loaded types, this halves the full weight without subtracting the
                // bar. For example, 30 gives 15. Zero or negative weights use the format without
                // the split.
                val remainingWeightHalvedString = if (weight.value > 0) {
                    val halvedWeight = weight.copy(value = weight.value / 2.0)
                    halvedWeight.toLocalizedStringWithoutUnit(context, 3)
                } else null

                if (remainingWeightHalvedString != null) {
                    context.getString(
                        R.string.weight_distribution_other_with_weight,
                        weight.toLocalizedString(context),
                        remainingWeightHalvedString
                    )
                } else {
                    context.getString(
                        R.string.weight_distribution_other_without_weight,
                        weight.toLocalizedString(context)
                    )
                }
            }
            else -> ""
        }
    } else {
        // Non-weight goals ignore weightType and the set weight, and format exerciseSet.target
        // directly.
        context.getString(
            R.string.weight_distribution_timed,
            exerciseSet.target
        )
    }
}
