package com.belvaro.app.compose.screen.edit_exercise_2

import android.content.Context
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

// Builds the toolbar subtitle describing how the set's weight is distributed (or the time target).
private fun Exercise.generateToolbarSubtitle(
    context: Context,
    barWeight: Weight,
    exerciseSet: Exercise.Set
): String {
    // Missing set weights fall back to zero in the bar's unit, so the bar unit decides the unit of
    // every default.
    val unit = barWeight.unit

    return when (this.goalType) {
        Exercise.GoalType.WEIGHT -> {
            when (this.weightType) {
                Exercise.WeightType.BARBELL, Exercise.WeightType.MACHINE -> {
                    // Added weight is total minus bar, e.g. 100 with a 20 bar gives 80 added,
                    // shown as 40 per side.
                    val workoutWeight = exerciseSet.weight ?: Weight(unit, 0.0)
                    val addedWeight = workoutWeight.copy(value = workoutWeight.value - barWeight.value)
                    var weightDistribution: String = ""

                    var workoutWeightString = workoutWeight.toLocalizedString(context)

                    // At or below the bar weight nothing goes on the sides, so only the total is
                    // shown.
                    if (addedWeight.value > 0) {
                        weightDistribution = (addedWeight.copy(value = addedWeight.value / 2))
                            .toLocalizedStringWithoutUnit(context, 3)
                    }

                    // A blank per-side string selects the plain total instead of the barbell
                    // format.
                    if (weightDistribution.isNotBlank()) {
                        context.getString(
                            R.string.weight_distribution_barbell,
                            workoutWeightString,
                            weightDistribution
                        )
                    } else {
                        workoutWeightString
                    }
                }

                Exercise.WeightType.DUMBBELL -> {
                    var workoutWeight = exerciseSet.weight ?: Weight(unit, 0.0)
                    workoutWeight = workoutWeight.copy(value = workoutWeight.value)

                    context.getString(
                        R.string.weight_distribution_dumbbell,
                        workoutWeight.toLocalizedString(context, 3)
                    )
                }

                Exercise.WeightType.BODYWEIGHT -> {
                    // No weight and exactly zero both show the plain bodyweight text; the early
                    // returns skip the added-weight format.
                    val weight = exerciseSet.weight ?: run {
                        return context.getString(R.string.weight_distribution_body_weight)
                    }

                    if (weight.value == 0.0) {
                        return context.getString(R.string.weight_distribution_body_weight)
                    }

                    // Positive values get an explicit "+" prefix; negative ones (assisted) keep
                    // the minus sign from formatting.
                    if (weight.value >= 0.0) {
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
                    // As with barbells, a positive weight is halved for the second argument, e.g.
                    // 30 gives 15; zero or negative uses the format without it.
                    val additionalWeight = if (weight.value > 0) {
                        (weight.copy(value = weight.value / 2)).toLocalizedStringWithoutUnit(context, 3)
                    } else null

                    if (additionalWeight != null) {
                        context.getString(
                            R.string.weight_distribution_other_with_weight,
                            "${weight.toLocalizedString(context)}",
                            additionalWeight
                        )
                    } else {
                        context.getString(
                            R.string.weight_distribution_other_without_weight,
                            "${weight.toLocalizedString(context)}"
                        )
                    }
                }

                else -> ""
            }
        }

        else -> {
            // Any goal type other than WEIGHT is treated as timed and shows the set's target.
            context.getString(R.string.weight_distribution_timed, exerciseSet.target)
        }
    }
}
