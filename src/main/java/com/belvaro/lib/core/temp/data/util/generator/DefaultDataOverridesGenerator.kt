/*
 * Sets each user's starting weights and weight increments for five barbell lifts, based on gender,
 * body weight, height, strength level and age. Every exercise from the repository is matched by
 * id. For the five lifts, it assigns an increment and estimates body fat from BMI. That body fat
 * becomes a lean-mass-per-centimetre factor, which per-lift formulas turn into an "elite" weight.
 * The strength-level fraction of that weight is applied, with a per-gender base weight as the
 * minimum. All exercises are mutated in place and saved back in one call.
 */
package com.belvaro.lib.core.temp.data.util.generator

import android.util.Log
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.core.temp.data.util.data.applyWeightOverrides
import com.belvaro.lib.core.temp.data.util.number.roundToClosestFive
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import com.belvaro.lib.core.temp.util.unit.convertLength
import com.belvaro.lib.core.temp.util.unit.metersToCentimeters
import kotlin.math.max

internal class DefaultDataOverridesGenerator(
    private val databaseRepository: DatabaseRepository,
) {

    /**
     * Returns body fat as a fraction, not a percent. Only MALE gets the 10.34 subtraction, so
     * OTHER and null count as non-male here. Example: BMI 24.49, age 30, male gives (34.04 + 4.8 −
     * 10.34 − 9) / 100 ≈ 0.195.
     */
    private fun calculateBF(weight: Weight?, height: Length?, gender: Gender?, age: Int): Double {
        return (1.39 * calculateBMI(weight, height) + 0.16 * age - 10.34 * (if (gender == Gender.MALE) 1.0 else 0.0) - 9) / 100
    }

    private fun calculateBMI(weight: Weight?, height: Length?): Double {
        // Falls back to 75 kg when the weight conversion yields null; height has no fallback.
        // Example: 75 kg and 1.75 m give 75 / 3.0625 ≈ 24.49.
        val weightKg = convertWeight(weight, Weight.Unit.KILOGRAMS)?.value ?: 75.0
        val heightM = convertLength(height, Length.Unit.METERS).value

        return weightKg / (heightM * heightM)
    }

    /**
     * Lean mass divided by height in centimetres. Example: 75 kg at 0.195 body fat is about 60.4
     * kg lean, and 60.4 / 175 ≈ 0.345.
     */
    private fun eliteStrengthLevelFactor(weight: Weight?, height: Length?, bodyFat: Double): Double {
        val weightKg = convertWeight(weight, Weight.Unit.KILOGRAMS)?.value ?: 75.0
        val leanMassKG = weightKg - (weightKg * bodyFat)
        val heightCm = metersToCentimeters(convertLength(height, Length.Unit.METERS).value)

        return leanMassKG / heightCm
    }

    suspend fun importDefaultDataOverrides(
        gender: Gender?,
        weight: Weight?,
        height: Length?,
        strengthLevel: StrengthLevel,
        age: Int,
    ) {
        Log.d(LOG_TAG, "Overriding data for gender: $gender, strength level = $strengthLevel")

        // The loop mutates these instances, and the same list is passed to insertOrUpdateExercises
        // at the end.
        val allExercises = databaseRepository.getAllExercises()

        for (exercise in allExercises) {
            // Only the main barbell lifts get increments and weight overrides
            when (gender) {
                // The `continue` in each else branch skips the rest of the loop body for any other
                // id. As a result, only these five lifts get any override. For MALE and OTHER, the
                // deadlift steps 5 kg unless the level is ADVANCED.
                Gender.MALE, Gender.OTHER -> exercise.increments = when (exercise.id) {
                    ID_DEADLIFT -> when (strengthLevel) {
                        StrengthLevel.ADVANCED -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                        else -> Weight(Weight.Unit.KILOGRAMS, 5.0)
                    }

                    ID_SQUAT -> Weight(Weight.Unit.KILOGRAMS, 2.5)

                    ID_BENCH_PRESS -> Weight(Weight.Unit.KILOGRAMS, 2.5)

                    ID_BARBELL_ROW -> Weight(Weight.Unit.KILOGRAMS, 2.5)

                    ID_OVERHEAD_PRESS -> Weight(Weight.Unit.KILOGRAMS, 2.5)

                    else -> continue
                }

                else -> exercise.increments = when (exercise.id) {
                    ID_DEADLIFT -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING, StrengthLevel.BEGINNER -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                        else -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                    }

                    ID_SQUAT -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING, StrengthLevel.BEGINNER -> Weight(Weight.Unit.KILOGRAMS, 1.0)
                        else -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                    }

                    ID_BENCH_PRESS -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING, StrengthLevel.BEGINNER -> Weight(Weight.Unit.KILOGRAMS, 1.0)
                        else -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                    }

                    ID_BARBELL_ROW -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING, StrengthLevel.BEGINNER -> Weight(Weight.Unit.KILOGRAMS, 1.0)
                        else -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                    }

                    ID_OVERHEAD_PRESS -> when (strengthLevel) {
                        StrengthLevel.NEW_TO_LIFTING, StrengthLevel.BEGINNER -> Weight(Weight.Unit.KILOGRAMS, 1.0)
                        else -> Weight(Weight.Unit.KILOGRAMS, 2.5)
                    }

                    else -> continue
                }
            }

            // Depends only on the method arguments, so it comes out the same for every lift.
            val bodyFat = calculateBF(weight, height, gender, age)

            // Only the five lift ids reach this point, so each `baseWeight!!` below finds a value.
            val baseWeight: Double? = when (gender) {
                Gender.FEMALE -> when (exercise.id) {
                    ID_DEADLIFT -> 25.0

                    ID_SQUAT -> 15.0

                    ID_BENCH_PRESS -> 10.0

                    ID_BARBELL_ROW -> 15.0

                    ID_OVERHEAD_PRESS -> 10.0

                    else -> null
                }

                else -> when (exercise.id) {
                    ID_DEADLIFT -> 30.0

                    ID_SQUAT -> 20.0

                    ID_BENCH_PRESS -> 20.0

                    ID_BARBELL_ROW -> 30.0

                    ID_OVERHEAD_PRESS -> 20.0

                    else -> null
                }
            }

            val eliteFactor = eliteStrengthLevelFactor(weight, height, bodyFat)

            // Each lift uses a linear formula of the factor, scaled per gender and never below the
            // base weight. Example: a male deadlift at factor 0.345 gives (141.5 + 102.5) × 0.6 ≈
            // 146.4. FEMALE results also get the extra 0.5 and 0.8 multipliers.
            val eliteWeight: Double? = when (gender) {
                Gender.FEMALE -> when (exercise.id) {
                    ID_DEADLIFT -> max(((410.2 * eliteFactor) + 102.5) * 0.5 * 0.80, baseWeight!!)

                    ID_SQUAT -> max(((611.19 * eliteFactor) - 10.43) * 0.5 * 0.8, baseWeight!!)

                    ID_BENCH_PRESS -> max(((427.14 * eliteFactor) - 14.75) * 0.5 * 0.8, baseWeight!!)

                    ID_BARBELL_ROW -> max(((410.2 * eliteFactor) + 102.5) * 0.8 * 0.6 * 0.5 * 0.95, baseWeight!!)

                    ID_OVERHEAD_PRESS -> max(((427.14 * eliteFactor) - 14.75) * 0.8 * 0.65 * 0.5 * 0.95, baseWeight!!)

                    else -> null
                }

                else -> when (exercise.id) {
                    ID_DEADLIFT -> max(((410.2 * eliteFactor) + 102.5) * 0.6, baseWeight!!)

                    ID_SQUAT -> max(((611.19 * eliteFactor) - 10.43) * 0.5, baseWeight!!)

                    ID_BENCH_PRESS -> max(((427.14 * eliteFactor) - 14.75) * 0.6, baseWeight!!)

                    ID_BARBELL_ROW -> max(((410.2 * eliteFactor) + 102.5) * 0.6 * 0.5, baseWeight!!)

                    ID_OVERHEAD_PRESS -> max(((427.14 * eliteFactor) - 14.75) * 0.65 * 0.55, baseWeight!!)

                    else -> null
                }
            }

            if (eliteWeight == null) continue

            // Fraction of the elite weight for each level. The Float is widened to Double in the
            // multiplication below.
            val strengthLevelPercentage: Float = when (strengthLevel) {
                StrengthLevel.NEW_TO_LIFTING -> 0.2f

                StrengthLevel.BEGINNER -> 0.4f

                StrengthLevel.INTERMEDIATE -> 0.6f

                StrengthLevel.ADVANCED -> 0.8f
            }

            // Example: INTERMEDIATE on the 146.4 deadlift gives 0.6 × 146.4 ≈ 87.8. That beats the
            // base weight of 30, so 87.8 goes to roundToClosestFive.
            val adjustedWeight = roundToClosestFive(max(baseWeight!!, eliteWeight * strengthLevelPercentage))

            exercise.applyWeightOverrides(
                weightOverride = Weight(Weight.Unit.KILOGRAMS, adjustedWeight),
            )

            // Only the updated lifts are flagged; skipped exercises are still passed to the save
            // unchanged.
            exercise.dirty = true
        }

        // Save all exercises back to the database
        databaseRepository.insertOrUpdateExercises(allExercises)
    }

    companion object {
        private const val LOG_TAG = "DefaultDataOverridesGen"

        /**
         * The loop compares these strings against exercise.id to pick the five lifts.
         */
        private const val ID_DEADLIFT = "SL_Deadlift"
        private const val ID_SQUAT = "SL_Squat"
        private const val ID_BENCH_PRESS = "SL_BenchPress"
        private const val ID_BARBELL_ROW = "SL_BarbellRow"
        private const val ID_OVERHEAD_PRESS = "SL_OverheadPress"
    }
}
