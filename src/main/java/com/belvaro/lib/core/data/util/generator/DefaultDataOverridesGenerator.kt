/*
 * Sets per-exercise weight increments and starting weights for five fixed exercise ids, picked
 * from the user's gender and strength level. importDefaultDataOverrides loads every exercise from
 * LocalDataRepository and changes the increments of matching ones in place. It collects a kilogram
 * starting-weight override for each of them. It then writes all loaded exercises, and after that
 * the overrides, back through the same repository. Exercises with other ids keep their values but
 * are still written back.
 */
package com.belvaro.lib.core.data.util.generator

import android.util.Log
import com.belvaro.lib.core.data.LocalDataRepository
import com.belvaro.lib.core.data.model.base.Gender
import com.belvaro.lib.core.data.model.base.Weight
import com.belvaro.lib.core.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.data.model.user.StrengthLevel

/**
 * Holds no state besides the repository, so each call works out its values from the gender and
 * strength level arguments alone.
 */
class DefaultDataOverridesGenerator(
    private val localDataRepository: LocalDataRepository,
) {

    /**
     * Imports default exercise increments and starting weight overrides based on the passed gender and strength
     * level.
     */
    suspend fun importDefaultDataOverrides(gender: Gender, strengthLevel: StrengthLevel) {
        Log.d(LOG_TAG, "Overriding data for gender: $gender, strength level = $strengthLevel")
        // Groups NEW_TO_LIFTING and BEGINNER, and only affects the female increment for squat,
        // bench, row and overhead press, which is 1.0 kg for them instead of 2.5 kg.
        val beginner = strengthLevel == StrengthLevel.NEW_TO_LIFTING || strengthLevel == StrengthLevel.BEGINNER

        // Gets one entry for each exercise whose id matches one of the five, and is saved after
        // the exercise list.
        val weightOverrides = mutableListOf<ExerciseWeightOverride>()
        val exercises = localDataRepository.getAllExercises()
        for (exercise in exercises) {

            // Increments
            exercise.increments = when (gender) {
                // Any gender other than FEMALE takes the else branch, where the deadlift increment
                // is 5.0 kg unless the level is ADVANCED (then 2.5 kg). An id outside the five
                // reaches continue, which skips the rest of this iteration, so that exercise gets
                // no new increment and no weight override.
                Gender.FEMALE -> when (exercise.id) {
                    "SL_Squat",
                    "SL_BenchPress",
                    "SL_BarbellRow",
                    "SL_OverheadPress" -> Weight(Weight.Unit.KILOGRAMS, if (beginner) 1.0 else 2.5)

                    "SL_Deadlift" -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                    else -> continue
                }

                else -> when (exercise.id) {
                    "SL_Squat",
                    "SL_BenchPress",
                    "SL_BarbellRow",
                    "SL_OverheadPress" -> Weight(Weight.Unit.KILOGRAMS, 2.5)

                    "SL_Deadlift" -> Weight(
                        Weight.Unit.KILOGRAMS,
                        if (strengthLevel == StrengthLevel.ADVANCED) 2.5 else 5.0
                    )
                    else -> continue
                }
            }

            // Weight overrides
            val weight = when (gender) {
                // Starting weights are whole kilograms looked up by gender, id and level, and each
                // table's final else covers ADVANCED and any other level. Example: FEMALE at
                // INTERMEDIATE on SL_Squat gets increment 2.5 kg and starting weight 35 kg, while
                // a non-female user at the same level gets 75 kg.
                Gender.FEMALE -> when (exercise.id) {
                    "SL_Squat" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING -> 15
                        StrengthLevel.BEGINNER -> 20
                        StrengthLevel.INTERMEDIATE -> 35
                        else -> 45
                    }

                    "SL_BenchPress" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING -> 10
                        StrengthLevel.BEGINNER -> 15
                        StrengthLevel.INTERMEDIATE -> 20
                        else -> 30
                    }

                    "SL_BarbellRow" -> when (strengthLevel) {
                        // NEW_TO_LIFTING and BEGINNER share one starting weight for rows and
                        // overhead presses, unlike squat, bench and deadlift.
                        StrengthLevel.NEW_TO_LIFTING,
                        StrengthLevel.BEGINNER -> 15
                        StrengthLevel.INTERMEDIATE -> 25
                        else -> 35
                    }

                    "SL_OverheadPress" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING,
                        StrengthLevel.BEGINNER -> 10
                        StrengthLevel.INTERMEDIATE -> 15
                        else -> 20
                    }

                    "SL_Deadlift" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING -> 25
                        StrengthLevel.BEGINNER -> 30
                        StrengthLevel.INTERMEDIATE -> 50
                        else -> 65
                    }

                    else -> null
                }

                else -> when (exercise.id) {
                    "SL_Squat" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING -> 20
                        StrengthLevel.BEGINNER -> 45
                        StrengthLevel.INTERMEDIATE -> 75
                        else -> 90
                    }

                    "SL_BenchPress" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING -> 20
                        StrengthLevel.BEGINNER -> 35
                        StrengthLevel.INTERMEDIATE -> 55
                        else -> 70
                    }

                    "SL_BarbellRow" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING,
                        StrengthLevel.BEGINNER -> 30
                        StrengthLevel.INTERMEDIATE -> 45
                        else -> 60
                    }

                    "SL_OverheadPress" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING,
                        StrengthLevel.BEGINNER -> 20
                        StrengthLevel.INTERMEDIATE -> 30
                        else -> 40
                    }

                    "SL_Deadlift" -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING -> 30
                        StrengthLevel.BEGINNER -> 60
                        StrengthLevel.INTERMEDIATE -> 95
                        else -> 125
                    }

                    else -> null
                }
            }
            // The whole-number table value is widened to Double and stored as kilograms under the
            // exercise id, so 35 becomes Weight(KILOGRAMS, 35.0).
            weight?.let {
                weightOverrides.add(ExerciseWeightOverride(exercise.id, Weight(Weight.Unit.KILOGRAMS, it.toDouble())))
            }
        }

        // Every loaded exercise is written back, because the increments were set on these loaded
        // objects themselves; the overrides are saved in a separate call afterwards.
        localDataRepository.insertOrUpdateExercises(exercises)
        localDataRepository.insertOrUpdateExerciseWeightOverrides(weightOverrides)
    }

    companion object {
        private const val LOG_TAG = "DefaultDataOverridesGen"
    }
}
