/*
 * Maps onboarding enum values to the Android string resource ids used to show them, with three
 * lengths of label for weekdays. Each function is an exhaustive when with no else branch, so a new
 * enum constant fails to compile until it is given a resource here.
 */
package com.belvaro.app.belvaro3.util.format

import androidx.annotation.StringRes
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3BiologicalSex
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3Journey
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3TimesPerWeek
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay

@StringRes
fun SL3TimesPerWeek.labelRes(): Int = when (this) {
    // ONE through SEVEN map in order to labels suffixed 1 through 7; keep each suffix aligned with
    // its constant when editing.
    SL3TimesPerWeek.ONE -> R.string.sl3_times_per_week_label_1
    SL3TimesPerWeek.TWO -> R.string.sl3_times_per_week_label_2
    SL3TimesPerWeek.THREE -> R.string.sl3_times_per_week_label_3
    SL3TimesPerWeek.FOUR -> R.string.sl3_times_per_week_label_4
    SL3TimesPerWeek.FIVE -> R.string.sl3_times_per_week_label_5
    SL3TimesPerWeek.SIX -> R.string.sl3_times_per_week_label_6
    SL3TimesPerWeek.SEVEN -> R.string.sl3_times_per_week_label_7
}

/**
 * Full weekday title; shortTitleRes and letterTitleRes below map the same seven constants to
 * shorter forms, so a change to the set of days touches all three.
 */
@StringRes
fun SL3WorkoutDay.titleRes(): Int = when (this) {
    SL3WorkoutDay.MONDAY -> R.string.sl3_workout_day_monday
    SL3WorkoutDay.TUESDAY -> R.string.sl3_workout_day_tuesday
    SL3WorkoutDay.WEDNESDAY -> R.string.sl3_workout_day_wednesday
    SL3WorkoutDay.THURSDAY -> R.string.sl3_workout_day_thursday
    SL3WorkoutDay.FRIDAY -> R.string.sl3_workout_day_friday
    SL3WorkoutDay.SATURDAY -> R.string.sl3_workout_day_saturday
    SL3WorkoutDay.SUNDAY -> R.string.sl3_workout_day_sunday
}

@StringRes
fun SL3WorkoutDay.shortTitleRes(): Int = when (this) {
    SL3WorkoutDay.MONDAY -> R.string.sl3_workout_day_short_monday
    SL3WorkoutDay.TUESDAY -> R.string.sl3_workout_day_short_tuesday
    SL3WorkoutDay.WEDNESDAY -> R.string.sl3_workout_day_short_wednesday
    SL3WorkoutDay.THURSDAY -> R.string.sl3_workout_day_short_thursday
    SL3WorkoutDay.FRIDAY -> R.string.sl3_workout_day_short_friday
    SL3WorkoutDay.SATURDAY -> R.string.sl3_workout_day_short_saturday
    SL3WorkoutDay.SUNDAY -> R.string.sl3_workout_day_short_sunday
}

@StringRes
fun SL3WorkoutDay.letterTitleRes(): Int = when (this) {
    SL3WorkoutDay.MONDAY -> R.string.sl3_workout_day_letter_monday
    SL3WorkoutDay.TUESDAY -> R.string.sl3_workout_day_letter_tuesday
    SL3WorkoutDay.WEDNESDAY -> R.string.sl3_workout_day_letter_wednesday
    SL3WorkoutDay.THURSDAY -> R.string.sl3_workout_day_letter_thursday
    SL3WorkoutDay.FRIDAY -> R.string.sl3_workout_day_letter_friday
    SL3WorkoutDay.SATURDAY -> R.string.sl3_workout_day_letter_saturday
    SL3WorkoutDay.SUNDAY -> R.string.sl3_workout_day_letter_sunday
}

/**
 * Uses a block body with return, unlike its neighbours, but the same exhaustive when; the last
 * constant maps to a returning-user option label.
 */
@StringRes
fun SL3Journey.titleRes(): Int {
    return when (this) {
        SL3Journey.NEW_TO_BARBELL_LIFTING -> R.string.sl3_journey_option_new_to_barbell
        SL3Journey.LIFTED_NOT_WITH_BELVARO -> R.string.sl3_journey_option_not_with_belvaro
        SL3Journey.ALREADY_DOING_BELVARO -> R.string.sl3_journey_option_already_doing_belvaro
        SL3Journey.DID_BELVARO_TOOK_BREAK -> R.string.sl3_journey_option_returning_belvaro
    }
}

@StringRes
fun SL3BiologicalSex.titleRes(): Int = when (this) {
    SL3BiologicalSex.MALE -> R.string.sl3_biological_sex_male
    SL3BiologicalSex.FEMALE -> R.string.sl3_biological_sex_female
}
