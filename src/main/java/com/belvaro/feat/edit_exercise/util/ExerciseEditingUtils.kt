/*
 * Derives display data for an exercise: a category from its goal and weight types, and a toolbar
 * subtitle that sums up its first set. generateToolbarSubtitle reads only the first entry of sets.
 * When sets is null or empty, it falls back to a zero Weight in weightUnit, or a target of 0. It
 * then chooses a string resource by weight type and fills it with localized weights.
 */
package com.belvaro.feat.edit_exercise.util

import android.content.Context
import com.belvaro.feat.edit_exercise.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.WeightSettings
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * A WEIGHT goal with a weight type other than the four listed, or any goal besides WEIGHT and
 * TIME, maps to OTHER.
 */
fun Exercise.generateExerciseType(): ExerciseType {
    return when {
        goalType == Exercise.GoalType.WEIGHT && weightType == Exercise.WeightType.BARBELL -> ExerciseType.BARBELL
        goalType == Exercise.GoalType.WEIGHT && weightType == Exercise.WeightType.DUMBBELL -> ExerciseType.DUMBBELL
        goalType == Exercise.GoalType.WEIGHT && weightType == Exercise.WeightType.BODYWEIGHT -> ExerciseType.BODYWEIGHT
        goalType == Exercise.GoalType.WEIGHT && weightType == Exercise.WeightType.MACHINE -> ExerciseType.MACHINE
        goalType == Exercise.GoalType.TIME -> ExerciseType.TIME
        else -> ExerciseType.OTHER
    }
}

fun Exercise.generateToolbarSubtitle(
    context: Context,
    weightSettings: WeightSettings?,
    weightUnit: Weight.Unit
): String {
    return when {
        // Any goal other than WEIGHT uses the duration string with the first set's target,
        // whatever the weight type.
        goalType != Exercise.GoalType.WEIGHT -> {
            context.getString(
                R.string.fragmentEditExerciseMaster_descriptionDuration,
                sets?.firstOrNull()?.target ?: 0
            )
        }
        weightType == Exercise.WeightType.BARBELL || weightType == Exercise.WeightType.MACHINE -> {
            val weight = sets?.firstOrNull()?.weight ?: Weight(weightUnit, 0.0)
            // Subtracts the barbellWeight entry stored under this exercise's id, or 0 if there is
            // none; for example, 100 with an entry of 20 gives 80, shown as 40 per side.
            val adjustedWeight = weight.copy(
                value = weight.value - (weightSettings?.barbellWeight?.get(id)?.value ?: 0.0)
            )
            val formattedBarbellLoadString = weight.toLocalizedString(context)
            // A result at or below zero, such as 20 with an entry of 20, leaves this empty, so
            // only the total is shown.
            val perSideLoadString = if (adjustedWeight.value <= 0.0) {
                ""
            } else {
                adjustedWeight
                    .copy(value = adjustedWeight.value / 2.0)
                    .toLocalizedStringWithoutUnit(context, 3)
            }

            if (perSideLoadString.isBlank()) {
                formattedBarbellLoadString
            } else {
                context.getString(
                    R.string.fragmentEditExerciseMaster_descriptionBarbell,
                    formattedBarbellLoadString,
                    perSideLoadString
                )
            }
        }
        weightType == Exercise.WeightType.DUMBBELL -> {
            val weight = sets?.firstOrNull()?.weight ?: Weight(weightUnit, 0.0)
            val formattedLoadString = weight
                .copy(value = weight.value)
                .toLocalizedString(context, 3)

            context.getString(
                R.string.fragmentEditExerciseMaster_descriptionDumbbell,
                formattedLoadString
            )
        }
        weightType == Exercise.WeightType.BODYWEIGHT -> {
            val weight = sets?.firstOrNull()?.weight
            // A missing weight or exactly 0 gives the plain bodyweight text.
            if (weight == null || weight.value == 0.0) {
                context.getString(R.string.fragmentEditExerciseMaster_descriptionBodyweight)
            } else {
                // Zero was handled above, so this branch is positive and gets an explicit "+";
                // negative values are passed with no prefix added.
                if (weight.value >= 0.0) {
                    context.getString(
                        R.string.fragmentEditExerciseMaster_descriptionBodyweightWithAddedWeight,
                        "+${weight.toLocalizedString(context)}"
                    )
                } else {
                    context.getString(
                        R.string.fragmentEditExerciseMaster_descriptionBodyweightWithAddedWeight,
                        "${weight.toLocalizedString(context)}"
                    )
                }
            }
        }
        weightType == Exercise.WeightType.OTHER -> {
            val weight = sets?.firstOrNull()?.weight ?: Weight(weightUnit, 0.0)
            // A positive weight is also shown halved, so 30 fills the second argument with 15;
            // zero or less uses the string without a weight.
            val loadAsString = if (weight.value <= 0.0) {
                null
            } else {
                weight
                    .copy(value = weight.value / 2.0)
                    .toLocalizedStringWithoutUnit(context, 3)
            }

            if (loadAsString != null) {
                context.getString(
                    R.string.fragmentEditExerciseMaster_descriptionOtherWithWeight,
                    weight.toLocalizedString(context),
                    loadAsString
                )
            } else {
                context.getString(
                    R.string.fragmentEditExerciseMaster_descriptionOtherWithoutWeight,
                    weight.toLocalizedString(context)
                )
            }
        }
        else -> ""
    }
}
