/*
 * Maps each onboarding answer enum to an Android string resource ID, and maps the day enum to the
 * core library's WeekdayType. Each function is an extension on one enum and returns an R.string
 * Int rather than text, so the caller still has to resolve it through Resources or
 * Context.getString. Every body is an exhaustive when expression with no else branch, so adding a
 * constant to any of these enums stops compilation here until that constant gets a branch.
 * @file:JvmName fixes the Java class name to OnboardingDataKt, where Java callers reach these as
 * static methods that take the enum as their first argument.
 */
@file:JvmName("OnboardingDataKt")

package com.belvaro.app.belvaro2.activity.onboarding.data

import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType

/**
 * Each of the seven goals has its own label ID, and no two goals share one.
 */
fun OnboardingDataGoals.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataGoals.BUILD_MUSCLE -> R.string.key_goal_buildMuscle
        OnboardingDataGoals.GET_STRONGER -> R.string.key_goal_getStronger
        OnboardingDataGoals.LOSE_FAT -> R.string.key_goal_loseFat
        OnboardingDataGoals.LOOK_BETTER -> R.string.key_goal_lookBetter
        OnboardingDataGoals.FEEL_HEALTHIER -> R.string.key_goal_feelHealthier
        OnboardingDataGoals.INCREASE_ENERGY -> R.string.key_goal_increaseEnergy
        OnboardingDataGoals.IMPROVE_FITNESS -> R.string.key_goal_improveFitness
    }
}

/**
 * Short label for an experience level; toLocalizedStringDescription below gives the longer text
 * for the same constant.
 */
fun OnboardingDataExperience.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataExperience.NONE -> R.string.key_experience_none
        OnboardingDataExperience.BEGINNER -> R.string.key_experience_beginner
        OnboardingDataExperience.INTERMEDIATE -> R.string.key_experience_intermediate
        OnboardingDataExperience.ADVANCED -> R.string.key_experience_advanced
    }
}

/**
 * Pairs with toLocalizedString, and both keys share a stem: BEGINNER gives key_experience_beginner
 * here as key_experience_beginner_description.
 */
fun OnboardingDataExperience.toLocalizedStringDescription(): Int {
    return when (this) {
        OnboardingDataExperience.NONE -> R.string.key_experience_none_description
        OnboardingDataExperience.BEGINNER -> R.string.key_experience_beginner_description
        OnboardingDataExperience.INTERMEDIATE -> R.string.key_experience_intermediate_description
        OnboardingDataExperience.ADVANCED -> R.string.key_experience_advanced_description
    }
}

/**
 * The constant LESS_THEN_MONTH_AGO maps to key_consistency_lessThanMonthAgo, so the enum name and
 * the resource key are spelled differently; search for both when renaming.
 */
fun OnboardingDataConsistency.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataConsistency.I_TRAIN_NOW -> R.string.key_consistency_now
        OnboardingDataConsistency.LESS_THEN_MONTH_AGO -> R.string.key_consistency_lessThanMonthAgo
        OnboardingDataConsistency.ONE_TO_SIX_MONTHS_AGO -> R.string.key_consistency_oneToSixMonthsAgo
        OnboardingDataConsistency.MORE_THAN_SIX_MONTHS_AGO -> R.string.key_consistency_moreThanSixMonthsAgo
    }
}

/**
 * A new location needs both an enum constant and a branch with its own string key here.
 */
fun OnboardingDataLocation.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataLocation.COMMERCIAL_GYM -> R.string.key_location_commercialGym
        OnboardingDataLocation.HOME_GYM -> R.string.key_location_homeGym
    }
}

/**
 * ONE through SEVEN map to key_timesPerWeek_1 through _7, so the enum ordinal plus one matches the
 * key number, but each branch maps by name, not by ordinal.
 */
fun OnboardingDataWeeklyFrequency.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataWeeklyFrequency.ONE -> R.string.key_timesPerWeek_1
        OnboardingDataWeeklyFrequency.TWO -> R.string.key_timesPerWeek_2
        OnboardingDataWeeklyFrequency.THREE -> R.string.key_timesPerWeek_3
        OnboardingDataWeeklyFrequency.FOUR -> R.string.key_timesPerWeek_4
        OnboardingDataWeeklyFrequency.FIVE -> R.string.key_timesPerWeek_5
        OnboardingDataWeeklyFrequency.SIX -> R.string.key_timesPerWeek_6
        OnboardingDataWeeklyFrequency.SEVEN -> R.string.key_timesPerWeek_7
    }
}

/**
 * AFTER_BREAK gets its own label rather than reusing one of the three level labels.
 */
fun OnboardingDataRecommendation.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataRecommendation.BEGINNER -> R.string.key_recommendedForBeginners
        OnboardingDataRecommendation.INTERMEDIATE -> R.string.key_recommendedForIntermediate
        OnboardingDataRecommendation.ADVANCED -> R.string.key_recommendedForAdvanced
        OnboardingDataRecommendation.AFTER_BREAK -> R.string.key_recommendedAfterBreak
    }
}

/**
 * Short duration label for 30 to 90 minutes in 15-minute steps; the two functions below give
 * longer forms for the same constants.
 */
fun OnboardingDataTimePerWorkout.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataTimePerWorkout.MIN_30 -> R.string.key_timePerWorkout_30
        OnboardingDataTimePerWorkout.MIN_45 -> R.string.key_timePerWorkout_45
        OnboardingDataTimePerWorkout.MIN_60 -> R.string.key_timePerWorkout_60
        OnboardingDataTimePerWorkout.MIN_75 -> R.string.key_timePerWorkout_75
        OnboardingDataTimePerWorkout.MIN_90 -> R.string.key_timePerWorkout_90
    }
}

/**
 * Uses the short key with _extended appended, e.g. MIN_45 gives key_timePerWorkout_45_extended.
 */
fun OnboardingDataTimePerWorkout.toLocalizedStringExtended(): Int {
    return when (this) {
        OnboardingDataTimePerWorkout.MIN_30 -> R.string.key_timePerWorkout_30_extended
        OnboardingDataTimePerWorkout.MIN_45 -> R.string.key_timePerWorkout_45_extended
        OnboardingDataTimePerWorkout.MIN_60 -> R.string.key_timePerWorkout_60_extended
        OnboardingDataTimePerWorkout.MIN_75 -> R.string.key_timePerWorkout_75_extended
        OnboardingDataTimePerWorkout.MIN_90 -> R.string.key_timePerWorkout_90_extended
    }
}

/**
 * Appends _perWorkout to the extended key, e.g. MIN_60 gives
 * key_timePerWorkout_60_extended_perWorkout.
 */
fun OnboardingDataTimePerWorkout.toLocalizedStringPerWorkout(): Int {
    return when (this) {
        OnboardingDataTimePerWorkout.MIN_30 -> R.string.key_timePerWorkout_30_extended_perWorkout
        OnboardingDataTimePerWorkout.MIN_45 -> R.string.key_timePerWorkout_45_extended_perWorkout
        OnboardingDataTimePerWorkout.MIN_60 -> R.string.key_timePerWorkout_60_extended_perWorkout
        OnboardingDataTimePerWorkout.MIN_75 -> R.string.key_timePerWorkout_75_extended_perWorkout
        OnboardingDataTimePerWorkout.MIN_90 -> R.string.key_timePerWorkout_90_extended_perWorkout
    }
}

/**
 * Day name label, one resource for each of the seven days.
 */
fun OnboardingDataDaysInWeek.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataDaysInWeek.MONDAY -> R.string.key_daysInWeek_monday
        OnboardingDataDaysInWeek.TUESDAY -> R.string.key_daysInWeek_tuesday
        OnboardingDataDaysInWeek.WEDNESDAY -> R.string.key_daysInWeek_wednesday
        OnboardingDataDaysInWeek.THURSDAY -> R.string.key_daysInWeek_thursday
        OnboardingDataDaysInWeek.FRIDAY -> R.string.key_daysInWeek_friday
        OnboardingDataDaysInWeek.SATURDAY -> R.string.key_daysInWeek_saturday
        OnboardingDataDaysInWeek.SUNDAY -> R.string.key_daysInWeek_sunday
    }
}

/**
 * Converts to the core library's WeekdayType by name, MONDAY to MON through SUNDAY to SUN, without
 * relying on either enum's ordinal.
 */
fun OnboardingDataDaysInWeek.toWeekdayType(): WeekdayType {
    return when (this) {
        OnboardingDataDaysInWeek.MONDAY -> WeekdayType.MON
        OnboardingDataDaysInWeek.TUESDAY -> WeekdayType.TUE
        OnboardingDataDaysInWeek.WEDNESDAY -> WeekdayType.WED
        OnboardingDataDaysInWeek.THURSDAY -> WeekdayType.THU
        OnboardingDataDaysInWeek.FRIDAY -> WeekdayType.FRI
        OnboardingDataDaysInWeek.SATURDAY -> WeekdayType.SAT
        OnboardingDataDaysInWeek.SUNDAY -> WeekdayType.SUN
    }
}

/**
 * Two constants and two labels, with no fallback resource.
 */
fun OnboardingDataSex.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataSex.MALE -> R.string.key_sexMale
        OnboardingDataSex.FEMALE -> R.string.key_sexFemale
    }
}

/**
 * Label for losing, maintaining or gaining weight.
 */
fun OnboardingDataWeightGoal.toLocalizedString(): Int {
    return when (this) {
        OnboardingDataWeightGoal.LOSE_WEIGHT -> R.string.key_weightGoal_loseWeight
        OnboardingDataWeightGoal.MAINTAIN_WEIGHT -> R.string.key_weightGoal_maintainWeight
        OnboardingDataWeightGoal.GAIN_WEIGHT -> R.string.key_weightGoal_gainWeight
    }
}
