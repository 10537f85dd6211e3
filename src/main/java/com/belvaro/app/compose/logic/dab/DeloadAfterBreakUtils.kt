package com.belvaro.app.compose.logic.dab

import android.content.Context
import com.belvaro.app.R
import com.belvaro.app.compose.data.util.convertWeight
import com.belvaro.app.compose.data.util.getLastSetWeightValue
import com.belvaro.app.compose.prefs.DeloadAfterBreakPrefsRepository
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
import kotlin.math.max

fun monthsSinceLastWorkout(lastWorkoutFinishDate: Long): Int {
    // 2629800000 ms is 30.4375 days, a 365.25-day year divided by 12. Integer division truncates,
    // so 45 days gives 1 month.
    return ((today() - lastWorkoutFinishDate) / 2629800000L).toInt()
}

fun weeksSinceLastWorkout(lastWorkoutFinishDate: Long): Int {
    return when {
        // Each step is a 7-day window back from today, and the comparison is strict. Any break of
        // 35 days or more is capped at 5, so callers only ever see 0 to 5.
        lastWorkoutFinishDate > moveDayBy(today(), -7) -> 0
        lastWorkoutFinishDate > moveDayBy(today(), -14) -> 1
        lastWorkoutFinishDate > moveDayBy(today(), -21) -> 2
        lastWorkoutFinishDate > moveDayBy(today(), -28) -> 3
        lastWorkoutFinishDate > moveDayBy(today(), -35) -> 4
        else -> 5
    }
}

fun Long.getDeloadAfterBreakDialogMessage(context: Context, percentage: Int): String {
    val weeksSinceLastWorkout = weeksSinceLastWorkout(this)
    val monthsSinceLastWorkout = monthsSinceLastWorkout(this)

    // Breaks of five weeks or more are shown in months instead. At 35 days this still reads "1
    // month", because of the truncation in monthsSinceLastWorkout.
    return if (weeksSinceLastWorkout < 5) {
        context.getString(
            R.string.deload_dialog_message,
            context.resources.getQuantityString(
                R.plurals.x_weeks,
                weeksSinceLastWorkout,
                weeksSinceLastWorkout
            ),
            percentage
        )
    } else {
        context.getString(
            R.string.deload_dialog_message,
            context.resources.getQuantityString(
                R.plurals.x_months,
                monthsSinceLastWorkout,
                monthsSinceLastWorkout
            ),
            percentage
        )
    }
}

fun Long.getDeloadAfterBreakTimeMessage(context: Context): String {
    val weeksSinceLastWorkout = weeksSinceLastWorkout(this)
    val monthsSinceLastWorkout = monthsSinceLastWorkout(this)

    return if (weeksSinceLastWorkout < 5) {
        context.getString(
            R.string.deload_after_break_message,
            context.resources.getQuantityString(
                R.plurals.x_weeks,
                weeksSinceLastWorkout,
                weeksSinceLastWorkout
            )
        )
    } else {
        context.getString(
            R.string.deload_after_break_message,
            context.resources.getQuantityString(
                R.plurals.x_months,
                monthsSinceLastWorkout,
                monthsSinceLastWorkout
            )
        )
    }
}

fun Long.getDeloadPercentageForDate(): Int {
    val weeksSinceLastWorkout = weeksSinceLastWorkout(this)

    return when (weeksSinceLastWorkout) {
        // Each extra week away removes 10%, with a floor of 50% from five weeks onward.
        0 -> 100 // last workout finished in the last week
        1 -> 90  // last workout finished in the last 2 weeks
        2 -> 80  // last workout finished in the last 3 weeks
        3 -> 70  // last workout finished in the last 4 weeks
        4 -> 60  // last workout finished in the last 5 weeks
        else -> 50 // too long ago
    }
}

fun ProgramDefinition.checkIfDeloadAfterBreakIsNeeded(
    deloadAfterBreakPrefsRepository: DeloadAfterBreakPrefsRepository,
    lastRecordedWorkout: Workout,
    user: User
) {
    // if the program was started in the last 7 days, deload after break is not needed
    val isRecentlyStarted = startDate?.let {
        // A null start date counts as not recently started.
        it > moveDayBy(today(), -7)
    } ?: false

    // assume the average adult male weighing 75 kg and 175 cm tall, who is approximately 25 years old
    val weight = user.weight ?: Weight(Weight.Unit.KILOGRAMS, 75.0)
    val height = user.height ?: Length(Length.Unit.METERS, 1.75)
    val gender = user.gender ?: Gender.MALE
    val bf = calculateBF(weight, height, gender, user.age ?: 25)
    val eliteStrengthLevelFactor = eliteStrengthLevelFactor(weight, height, bf)

    // Only one exercise in any workout needs to pass for the lifter to count as advanced. A
    // program with null workouts is never advanced.
    val isAdvancedLifter = workouts?.flatMap { it.exercises.orEmpty() }?.any { exercise ->
        val estimatedEliteWeight = exercise.getEliteWeightKgValue(gender, eliteStrengthLevelFactor)
        // The sets are copied before converting so that converting to kilograms never changes the
        // sets of the program's own exercise.
        exercise.copy(sets = exercise.sets?.map { it.copy() })
            .convertWeight(Weight.Unit.KILOGRAMS)
            .isStrengthLevelAboveNewLifter(estimatedEliteWeight)
    } ?: false

    // When the last workout has no finish time, the prompt flag is left unchanged rather than
    // cleared.
    lastRecordedWorkout.finish?.let { lastWorkoutFinishDateMillis ->
        // the break must last at least one week, or two weeks when training once a week
        val isEligible =
            weeksSinceLastWorkout(lastWorkoutFinishDateMillis) >= (if (scheduledDaysPerWeek == 1) 2 else 1)

        // skip if a deload was already applied after this workout
        val isNotInvokedByCoach =
            lastRecordedWorkout.id != deloadAfterBreakPrefsRepository.getLastDeloadedWorkoutId()

        // The prompt is shown only when all four conditions hold. Otherwise it is explicitly
        // switched off, so a stale prompt from an earlier check does not linger.
        if (isEligible && isNotInvokedByCoach && isAdvancedLifter && !isRecentlyStarted) {
            deloadAfterBreakPrefsRepository.setDeloadAfterBreakPromptActive(true)
        } else {
            deloadAfterBreakPrefsRepository.setDeloadAfterBreakPromptActive(false)
        }
    }

}

// Body fat estimate from BMI, age and gender
private fun calculateBF(weight: Weight, height: Length, gender: Gender, age: Int): Double {
    // Worked example with the defaults (75 kg, 1.75 m, male, age 25): BMI 24.49 gives (34.04 + 4.0
    // - 10.34 - 9) / 100 = 0.187, a fraction rather than a percentage.
    return (1.39 * calculateBMI(weight, height) +
            0.16 * age -
            10.34 * (if (gender == Gender.MALE) 1.0 else 0.0) - 9) / 100
}

// Body Mass Index (BMI)
private fun calculateBMI(weight: Weight, height: Length): Double {
    // Uses the same 75 kg fallback as the default user when the conversion gives no value.
    val weightKg = weight.convertWeight(Weight.Unit.KILOGRAMS)?.value ?: 75.0
    val heightMeters = height.convertLength(Length.Unit.METERS).value
    return weightKg / (heightMeters * heightMeters)
}

private fun eliteStrengthLevelFactor(weight: Weight, height: Length, bf: Double): Double {
    val weightKg = weight.convertWeight(Weight.Unit.KILOGRAMS)?.value ?: 75.0
    val heightCm = height.convertLength(Length.Unit.METERS).value.metersToCentimeters()
    // This is lean mass per centimetre of height. With the defaults: (75 - 75 * 0.187) / 175 ≈
    // 0.349.
    return (weightKg - weightKg * bf) / heightCm
}

/**
 * Estimates the elite-level weight in kilograms for this exercise.
 *
 * @param gender The gender of the user.
 * @param factor The lean body mass per centimeter of height.
 * @return The estimated weight in kilograms.
 */
fun Exercise.getEliteWeightKgValue(gender: Gender, factor: Double): Double {
    // Only FEMALE uses the female table. Male and any other gender fall through to the male table.
    // Each result is floored, so a low factor never gives zero or a negative weight.
    return if (gender == Gender.FEMALE) {
        when (id) {
            // Estimated female elite weight
            "SL_Deadlift" -> max((410.2 * factor + 102.5) * 0.5 * 0.8, 25.0)
            // Estimated female elite weight
            "SL_Squat" -> max((611.19 * factor - 10.43) * 0.5 * 0.80, 15.0)
            // Estimated female elite weight
            "SL_BenchPress" -> max((427.14 * factor - 14.75) * 0.50 * 0.8, 10.0)
            // Estimated female elite weight
            "SL_BarbellRow" -> max((410.2 * factor + 102.5) * 0.8 * 0.6 * 0.5 * 0.95, 15.0)
            // Estimated female elite weight
            "SL_OverheadPress" -> max((427.14 * factor - 14.75) * 0.8 * 0.65 * 0.5 * 0.95, 10.0)
            else -> 10.0
        }
    } else { // male
        when (id) {
            // Estimated male elite weight
            "SL_Deadlift" -> max((410.2 * factor + 102.5) * 0.6, 30.0 )
            // Estimated male elite weight
            "SL_Squat" -> max((611.19 * factor - 10.43) * 0.50, 20.0)
            // Estimated male elite weight
            "SL_BenchPress" -> max((427.14 * factor - 14.75) * 0.6, 20.0)
            // Estimated male elite weight
            "SL_BarbellRow" -> max((410.2 * factor + 102.5) * 0.6 * 0.5, 30.0)
            // Estimated male elite weight
            "SL_OverheadPress" -> max((427.14 * factor - 14.75) * 0.65 * 0.55, 20.0)
            else -> 5.0
        }
    }
}

/**
 * Checks if the user's strength level for this exercise is above that of a new lifter
 * by comparing the weight of the last set against 40% of the estimated elite weight.
 *
 */
fun Exercise.isStrengthLevelAboveNewLifter(eliteWeightKg: Double): Boolean {
    // The weight of the last set is compared, in kilograms, against 40% of the elite estimate.
    // Using the deadlift example, 0.4 * 147 ≈ 59 kg passes.
    return this.getLastSetWeightValue() >= 0.4 * eliteWeightKg
}
