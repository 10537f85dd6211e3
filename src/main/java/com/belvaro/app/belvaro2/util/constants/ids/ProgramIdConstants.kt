/*
 * Collects the string ids of programs, assistance programs, templates and base programs as
 * compile-time constants, grouped under comment headings, with no logic or state. Some values
 * appear under two constant names, so either name yields an equal String.
 */
package com.belvaro.app.belvaro2.util.constants.ids

object ProgramIdConstants {
    // Belvaro programs ids
    const val ID_SL5X5 = "SL5x5"
    const val ID_SL5X5_LITE = "SL5x5Lite"
    const val ID_SL5X5_PLUS = "SL5x5Plus"
    const val ID_SL5X5_MINI = "SL5x5Mini"
    const val ID_SL5X5_ULTRA = "SL5x5Ultra"
    /**
     * The value puts "Intermediate" before "5x5", unlike the other program ids;
     * BELVARO_INTERMEDIATE repeats this string.
     */
    const val ID_SL5X5_INTERMEDIATE = "SLIntermediate5x5"
    const val ID_SL5X5_ULTRAMAX = "SL5x5UltraMax"

    // Belvaro Assistance programs id
    const val ASSIST_CHEST_AND_BACK = "SL_Assist_ChestAndBack"
    const val ASSIST_GLUTES_AND_ABS = "SL_Assist_GlutesAndAbs"
    const val ASSIST_TOTAL_BODY = "SL_Assist_TotalBody"
    const val ASSIST_BICEPS_AND_ABS = "SL_Assist_BicepsAndAbs"

    // More assistance
    const val ASSISTANCE_MORE_DEADLIFT = "SL_Assist_MoreDeadlift"
    const val ASSISTANCE_MORE_CHEST = "SL_Assist_MoreChest"
    const val ASSISTANCE_MORE_ARMS_AND_ABS = "SL_Assist_MoreArmsAndAbs"
    const val ASSISTANCE_ARMS_AND_ABS = "SL_Assist_ArmsAndAbs"

    // Belvaro Madcow id
    const val ID_MADCOW = "SL_Madcow5x5"

    // Belvaro Quarantine id
    const val ID_QUARANTINE = "SLQuarantine"

    // Belvaro templates ids
    const val TEMPLATE_SL_INTERMEDIATE_PAUSE_LIFTS = "SL_Intermediate_PauseLifts"
    const val TEMPLATE_SL_INTERMEDIATE_RACK_LIFTS = "SL_Intermediate_RackLifts"
    const val TEMPLATE_SL_INTERMEDIATE_TEMPO_LIFTS = "SL_Intermediate_TempoLifts"
    const val TEMPLATE_SL_INTERMEDIATE_DUMBBELL_LIFTS = "SL_Intermediate_DumbbellLifts"
    const val TEMPLATE_SL_INTERMEDIATE_ALTERNATE_LIFTS = "SL_Intermediate_AlternateLifts"

    // Madcow templates ids
    const val TEMPLATE_MADCOW_BRADFORD = "SL_Madcow_Bradford"
    const val TEMPLATE_MADCOW_ANGUS = "SL_Madcow_Angus"
    const val TEMPLATE_MADCOW_ORIGINAL = "SL_Madcow_Original"
    const val TEMPLATE_MADCOW_DEVON = "SL_Madcow_Devon"

    // Belvaro base programs ids
    const val BASE_SL5X5_BASIC = "SL_5x5_Basic"
    const val BASE_SL5X5_PAUSE_LIFTS = "SL_5x5_PauseLifts"
    const val BASE_SL5X5_ALTERNATE_LIFTS = "SL_5x5_AlternateLifts"
    const val BASE_SL5X5_DUMBBELL_LIFTS = "SL_5x5_DumbbellLifts"
    const val BASE_SL5X5_LITE_BASIC = "SL_5x5_Lite_Basic"
    const val BASE_SL5X5_LITE_PAUSE_LIFTS = "SL_5x5_Lite_PauseLifts"
    const val BASE_SL5X5_LITE_ALTERNATE_LIFTS = "SL_5x5_Lite_AlternateLifts"
    const val BASE_SL5X5_LITE_DUMBBELL_LIFTS = "SL_5x5_Lite_DumbbellLifts"
    const val BASE_SL5X5_MINI_BASIC = "SL_5x5_Mini_Basic"
    const val BASE_SL5X5_MINI_PAUSE_LIFTS = "SL_5x5_Mini_PauseLifts"
    const val BASE_SL5X5_MINI_ALTERNATE_LIFTS = "SL_5x5_Mini_AlternateLifts"
    const val BASE_SL5X5_MINI_ALTERNATE_LIFTS_2 = "SL_5x5_Mini_AlternateLifts2"
    const val BASE_SL5X5_MINI_ONCE_A_WEEK = "SL_5x5_Mini_OnceAWeek"
    const val BASE_SL5X5_ULTRA_INTRO = "SL_5x5_Ultra_Intro"
    const val BASE_SL5X5_ULTRA_BUILD = "SL_5x5_Ultra_Build"
    const val BASE_SL5X5_ULTRA_ADVANCE = "SL_5x5_Ultra_Advance"
    const val BASE_SL5X5_ULTRAMAX_INTRO = "SL_5x5_UltraMax_Intro"
    const val BASE_SL5X5_ULTRAMAX_BUILD = "SL_5x5_UltraMax_Build"
    const val BASE_SL5X5_ULTRAMAX_ADVANCE = "SL_5x5_UltraMax_Advance"

    const val BASE_SL5X5_PLUS_INTRO = "SL_5x5_Plus_Intro"
    const val BASE_SL5X5_PLUS_BUILD = "SL_5x5_Plus_Build"
    const val BASE_SL5X5_PLUS_ADVANCE = "SL_5x5_Plus_Advance"

    const val BASE_SL5X5_QUARANTINE_INTRO = "SL_5x5_Quarantine_Intro"
    const val BASE_SL5X5_QUARANTINE_BUILD = "SL_5x5_Quarantine_Build"
    const val BASE_SL5X5_QUARANTINE_ADVANCE = "SL_5x5_Quarantine_Advance"

    // Madcow programs id
    const val MADCOW_ID = "SL_Madcow5x5"

    // Belvaro programs ids
    const val STRONG_LIFTS_5X5_ID = "SL5x5"
    const val BELVARO_INTERMEDIATE = "SLIntermediate5x5"
}
