/*
 * Decides whether to offer a deload after a break in training, and builds the texts for that
 * prompt. checkIfDeloadAfterBreakIsNeeded estimates body fat from BMI and turns it into a
 * lean-mass-per-centimetre factor. It derives a per-exercise elite weight from that factor and
 * sets the prompt flag in the prefs repository. The Long extensions take a workout finish time in
 * milliseconds and bucket it into weeks or months since then; those buckets drive both the deload
 * percentage and the message wording.
 */
package com.belvaro.compose.logic.dab

import android.content.Context
import com.belvaro.compose.R
import com.belvaro.compose.data.util.convertWeight
import com.belvaro.compose.data.util.getLastSetWeightValue
import com.belvaro.compose.prefs.DeloadAfterBreakPrefsRepository
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.time.moveDayBy
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import com.belvaro.lib.core.temp.util.unit.convertLength
import com.belvaro.lib.core.temp.util.unit.metersToCentimeters

/**
 * Ten points are taken off per full week away, down to a floor of 50; a workout finished 10 days
 * ago is bucket 1, giving 90.
 */
fun Long.getDeloadPercentageForDate(): Int {
    return when (weeksSinceLastWorkout(this)) {
        0 -> 100
        1 -> 90
        2 -> 80
        3 -> 70
        4 -> 60
        else -> 50
    }
}

fun Long.getDeloadAfterBreakDialogMessage(context: Context, percentage: Int): String {
    val weeksSinceLastWorkout = weeksSinceLastWorkout(this)
    val monthsSinceLastWorkout = monthsSinceLastWorkout(this)
    // Under five weeks the message counts weeks; from bucket 5 on it counts months, so a 40-day
    // break reads as 1 month.
    return if (weeksSinceLastWorkout < 5) {
        context.getString(
            R.string.deload_dialog_message,
            context.resources.getQuantityString(R.plurals.x_weeks, weeksSinceLastWorkout, weeksSinceLastWorkout),
            percentage
        )
    } else {
        context.getString(
            R.string.deload_dialog_message,
            context.resources.getQuantityString(R.plurals.x_months, monthsSinceLastWorkout, monthsSinceLastWorkout),
            percentage
        )
    }
}

fun Long.getDeloadAfterBreakTimeMessage(context: Context): String {
    val weeksSinceLastWorkout = weeksSinceLastWorkout(this)
    val monthsSinceLastWorkout = monthsSinceLastWorkout(this)
    // Uses the same weeks/months split as the dialog message, without the percentage.
    return if (weeksSinceLastWorkout < 5) {
        context.getString(
            R.string.deload_after_break_message,
            context.resources.getQuantityString(R.plurals.x_weeks, weeksSinceLastWorkout, weeksSinceLastWorkout)
        )
    } else {
        context.getString(
            R.string.deload_after_break_message,
            context.resources.getQuantityString(R.plurals.x_months, monthsSinceLastWorkout, monthsSinceLastWorkout)
        )
    }
}

/**
 * The caller converts the exercise to kilograms first, so both sides are in kg; an elite weight of
 * 80 kg needs a last set of at least 32 kg.
 */
fun Exercise.isStrengthLevelAboveNewLifter(eliteWeightKg: Double): Boolean {
    return this.getLastSetWeightValue() >= eliteWeightKg * 0.4
}

fun ProgramDefinition.checkIfDeloadAfterBreakIsNeeded(
    deloadAfterBreakPrefsRepository: DeloadAfterBreakPrefsRepository,
    lastRecordedWorkout: Workout,
    user: User
) {
    // Missing profile fields fall back to 75 kg, 1.75 m, male and age 25, so every user gets a
    // factor.
    val bodyWeight: Weight = user.weight ?: Weight(Weight.Unit.KILOGRAMS, 75.0)
    val bodyHeight: Length = user.height ?: Length(Length.Unit.METERS, 1.75)
    val gender: Gender = user.gender ?: Gender.MALE
    val bodyFat: Double = calculateBF(bodyWeight, bodyHeight, gender, user.age ?: 25)
    val eliteSLFactor: Double = eliteStrengthLevelFactor(bodyWeight, bodyHeight, bodyFat)
    // A single qualifying exercise is enough; null workout or exercise lists make this false.
    val strongEnough: Boolean = this.workouts?.flatMap { it.exercises ?: listOf() }
        ?.any { exercise ->
            val eliteWeight = exercise.getEliteWeightKgValue(gender, eliteSLFactor)
            // Conversion runs on a copy whose sets list is also rebuilt from copies, not on the
            // program's own exercise.
            exercise.copy(
                sets = exercise.sets?.map { it.copy() }
            ).convertWeight(Weight.Unit.KILOGRAMS).isStrengthLevelAboveNewLifter(eliteWeight)
        } ?: false

    // With no finish time the flag is left as it was; inside apply, this is the finish timestamp.
    lastRecordedWorkout.finish?.apply {
        // Programs scheduled once a week need a two-week gap, others one; a workout already
        // recorded as deloaded never re-triggers the prompt.
        if (
            weeksSinceLastWorkout(this) >= (if (this@checkIfDeloadAfterBreakIsNeeded.scheduledDaysPerWeek == 1) 2 else 1) &&
            lastRecordedWorkout.id != deloadAfterBreakPrefsRepository.getLastDeloadedWorkoutId() &&
            strongEnough
        ) {
            deloadAfterBreakPrefsRepository.setDeloadAfterBreakPromptActive(true)
        } else {
            deloadAfterBreakPrefsRepository.setDeloadAfterBreakPromptActive(false)
        }
    }
}

/**
 * Each formula is linear in the factor, scaled down and floored; with factor 0.348, male bench is
 * (0.348*427.14-14.75)*0.6 ≈ 80 kg. Other ids get a flat 10 kg (female) or 5 kg.
 */
fun Exercise.getEliteWeightKgValue(gender: Gender, factor: Double): Double {
    return if (gender == Gender.FEMALE) {
        when (this.id) {
            "SL_BenchPress" -> ((factor * 427.14 - 14.75) * 0.5 * 0.8).coerceAtLeast(10.0)
            "SL_BarbellRow" -> ((factor * 410.2 + 102.5) * 0.8 * 0.6 * 0.5 * 0.95).coerceAtLeast(15.0)
            "SL_Deadlift" -> ((factor * 410.2 + 102.5) * 0.5 * 0.8).coerceAtLeast(25.0)
            "SL_OverheadPress" -> ((factor * 427.14 - 14.75) * 0.8 * 0.65 * 0.5 * 0.95).coerceAtLeast(10.0)
            "SL_Squat" -> ((factor * 611.19 - 10.43) * 0.5 * 0.8).coerceAtLeast(15.0)

            else -> 10.0
        }
    } else {
        when (this.id) {
            "SL_BenchPress" -> ((factor * 427.14 - 14.75) * 0.6).coerceAtLeast(20.0)
            "SL_BarbellRow" -> ((factor * 410.2 + 102.5) * 0.6 * 0.5).coerceAtLeast(30.0)
            "SL_Deadlift" -> ((factor * 410.2 + 102.5) * 0.6).coerceAtLeast(30.0)
            "SL_OverheadPress" -> ((factor * 427.14 - 14.75) * 0.65 * 0.55).coerceAtLeast(20.0)
            "SL_Squat" -> ((factor * 611.19 - 10.43) * 0.5).coerceAtLeast(20.0)

            else -> 5.0
        }
    }
}

/**
 * Lean mass in kg over height in cm; 75 kg at 1.75 m with 18.7% fat gives 60.97/175 ≈ 0.348.
 */
private fun eliteStrengthLevelFactor(bodyWeight: Weight, bodyHeight: Length, bodyFat: Double): Double {
    val bodyWeightKg: Double = bodyWeight.convertWeight(Weight.Unit.KILOGRAMS)?.value ?: 75.0
    val bfKg: Double = bodyFat * bodyWeightKg
    return (bodyWeightKg - bfKg) / bodyHeight.convertLength(Length.Unit.METERS).value.metersToCentimeters()
}

private fun calculateBMI(bodyWeight: Weight, bodyHeight: Length): Double {
    // A failed weight conversion falls back to 75 kg, as in the factor calculation.
    val bodyWeightKg: Double = bodyWeight.convertWeight(Weight.Unit.KILOGRAMS)?.value ?: 75.0
    val bodyHeightM: Double = bodyHeight.convertLength(Length.Unit.METERS).value
    return bodyWeightKg / (bodyHeightM * bodyHeightM)
}

// Estimated body fat fraction from BMI, age and gender
private fun calculateBF(bodyWeight: Weight, bodyHeight: Length, gender: Gender, age: Int): Double {
    val bmi: Double = calculateBMI(bodyWeight, bodyHeight)
    // Only MALE gets the male offset; every other gender takes the female branch.
    val gsc: Double = if (gender == Gender.MALE) 1.0 else 0.0

    // Divided by 100 to give a fraction; 75 kg, 1.75 m, male, 25 gives BMI 24.49 and 18.70/100 =
    // 0.187.
    return (1.39 * bmi + 0.16 * age - 10.34 * gsc - 9) / 100.0
}

/**
 * Comparisons are strict, so a finish exactly 7 days back lands in bucket 1; 35 days or more is
 * capped at 5.
 */
fun weeksSinceLastWorkout(lastWorkoutFinishDate: Long): Int {
    return when {
        lastWorkoutFinishDate > today().moveDayBy(-7) -> 0
        lastWorkoutFinishDate > today().moveDayBy(-14) -> 1
        lastWorkoutFinishDate > today().moveDayBy(-21) -> 2
        lastWorkoutFinishDate > today().moveDayBy(-28) -> 3
        lastWorkoutFinishDate > today().moveDayBy(-35) -> 4
        else -> 5
    }
}

fun monthsSinceLastWorkout(lastWorkoutFinishDate: Long): Int {
    // The divisor is an average month in milliseconds (30.4375 days), and integer division
    // truncates, so 40 days gives 1.
    return ((today() - lastWorkoutFinishDate) / 2_629_800_000).toInt()
}
