/*
 * Builds the toolbar subtitle that describes how one set's load is made up, from the exercise's
 * goal and weight type, the bar's weight and the set. Goals other than weight show the set's
 * target. For weight goals, barbell and machine sets split the load above the bar into a per-side
 * figure, dumbbell sets show the single weight, and bodyweight sets show added or removed weight.
 * Other types show the weight with half of it as the per-side figure. A missing set weight counts
 * as zero in the bar's unit, except for bodyweight, which checks for null itself, and unmatched
 * weight types yield an empty string.
 */
package com.belvaro.compose.screen.edit_exercise_2

import android.content.Context

import com.belvaro.compose.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

// ----- toolbar

internal fun Exercise.generateToolbarSubtitle(context: Context, barWeight: Weight, exerciseSet: Exercise.Set): String {
    val unit = barWeight.unit
    return when {
        // Any goal type other than WEIGHT shows the set's target, whatever the weight type.
        goalType != Exercise.GoalType.WEIGHT -> {
            context.getString(
                R.string.weight_distribution_timed,
                exerciseSet.target
            )
        }
        else -> {
            when (weightType) {
                Exercise.WeightType.BARBELL, Exercise.WeightType.MACHINE -> {
                    val totalWeight = exerciseSet.weight ?: Weight(unit, 0.0)
                    // The plates carry the total minus the bar: a total of 100 with a bar of 20
                    // leaves 80, so each side shows 40.
                    val plateWeight = totalWeight.copy(value = totalWeight.value - barWeight.value)
                    // When the total is not above the bar, plates stays empty.
                    val plates = if (plateWeight.value > 0.0) {
                        plateWeight.copy(value = plateWeight.value / 2.0)
                            .toLocalizedStringWithoutUnit(
                                context,
                                3
                            )
                    } else ""
                    // An empty plate figure falls back to the total alone, so a bare bar or a
                    // total below the bar shows no per-side split.
                    return if (plates.isBlank()) {
                        totalWeight.toLocalizedString(context)
                    } else {
                        context.getString(
                            R.string.weight_distribution_barbell,
                            totalWeight.toLocalizedString(context),
                            plates
                        )
                    }
                }
                Exercise.WeightType.DUMBBELL -> {
                    val weight = exerciseSet.weight ?: Weight(unit, 0.0)
                    context.getString(
                        R.string.weight_distribution_dumbbell,
                        weight.copy(value = weight.value)
                            .toLocalizedString(context, 3)
                    )
                }
                Exercise.WeightType.BODYWEIGHT -> {
                    val weight = exerciseSet.weight
                    // A null weight and exactly zero both mean plain body weight.
                    return if (weight == null || weight.value == 0.0) {
                        context.getString(R.string.weight_distribution_body_weight)
                    } else if (weight.value >= 0.0) {
                        context.getString(
                            R.string.weight_distribution_added_weight,
                            "+${weight.toLocalizedString(context)}"
                        )
                    } else {
                        context.getString(
                            R.string.weight_distribution_added_weight,
                            weight.toLocalizedString(context)
                        )
                    }
                }
                Exercise.WeightType.OTHER -> {
                    val weight = exerciseSet.weight ?: Weight(unit, 0.0)

                    // No bar is subtracted here, and the whole weight is halved: 30 gives 15 per
                    // side. Zero or a negative value gives null and selects the string without a
                    // per-side figure.
                    val perSide = if (weight.value > 0.0) {
                        weight.copy(value = weight.value / 2.0)
                            .toLocalizedStringWithoutUnit(context, 3)
                    } else null

                    if (perSide != null) {
                        context.getString(
                            R.string.weight_distribution_other_with_weight,
                            weight.toLocalizedString(context),
                            perSide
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
        }
    }
}
