/*
 * Maps each AssistanceGroup to a fixed, ordered list of exercise ID strings through one when
 * expression, with no other input. Each call builds a new list with listOf. Buckets may share IDs,
 * so a caller that merges buckets may get the same ID more than once.
 */
package com.belvaro.app.compose.screen.programwizard.internal

/**
 * Assistance-exercise bucket for each [AssistanceGroup].
 */
internal fun getBucketForAssistanceGroup(group: AssistanceGroup): List<String> = when (group) {
    AssistanceGroup.BICEPS -> listOf(
        "SL_BarbellCurls",
        "SL_DumbbellCurl",
        "SL_DumbbellPreacherCurl",
        "SL_EzBarCurl",
        "SL_HammerCurl",
    )
    // TRICEPS shares SL_Dips with CHEST, so one ID can come from two groups.
    AssistanceGroup.TRICEPS -> listOf(
        "SL_Skullcrushers",
        "SL_TricepsPushdown",
        "SL_CloseGripBenchPress",
        "SL_TricepsExtension",
        "SL_Dips",
    )
    // ABS holds four IDs; MADCOW_ABS1 is this same list with SL_Situp added in front.
    AssistanceGroup.ABS -> listOf(
        "SL_HangingKneeRaises",
        "SL_Planks",
        "SL_RomanChairSitup",
        "SL_AbWheel",
    )
    AssistanceGroup.BACK -> listOf(
        "SL_PullUps",
        "SL_DumbbellRow",
        "SL_LeverRow",
        "SL_Chinups",
        "SL_LatPulldown",
    )
    AssistanceGroup.CHEST -> listOf(
        "SL_Dips",
        "SL_DumbbellBenchPress",
        "SL_InclineBenchPress",
        "SL_BenchFeetUp",
        "SL_DumbbellFly",
    )
    AssistanceGroup.GLUTES -> listOf(
        "SL_RomanianDeadlift",
        "SL_HitThrust",
        "SL_BulgarianSplitSquat",
        "SL_GluteBridge",
        "SL_Lunges",
    )
    AssistanceGroup.QUADS -> listOf(
        "SL_DumbbellLunch",
        "SL_DumbbellSplitSquat",
        "SL_DumbbellStepUp",
        "SL_DumbbellBulgarianSplitSquat",
        "SL_LegExtension",
    )
    // HIPS reuses SL_HitThrust and SL_GluteBridge from GLUTES, and SL_Hyperextension also appears
    // in MADCOW_LB.
    AssistanceGroup.HIPS -> listOf(
        "SL_DumbbellRomanianDeadlift",
        "SL_Hyperextension",
        "SL_HitThrust",
        "SL_GluteBridge",
        "SL_LegCurl",
    )
    // MadCow buckets.
    AssistanceGroup.MADCOW_DL -> listOf(
        "SL_RomanianDeadlift",
        "SL_StiffLegDeadlift",
        "SL_PauseDeadliftHigh",
        "SL_SumoDeadlift",
        "SL_TrapBarDeadlift",
    )
    // With two IDs, MADCOW_LB is the shortest bucket; every other one has four or five.
    AssistanceGroup.MADCOW_LB -> listOf(
        "SL_Hyperextension",
        "SL_GoodMorning",
    )
    AssistanceGroup.MADCOW_ABS1 -> listOf(
        "SL_Situp",
        "SL_HangingKneeRaises",
        "SL_Planks",
        "SL_RomanChairSitup",
        "SL_AbWheel",
    )
    // MADCOW_ABS2 has the same IDs in the same order as MADCOW_ABS1, so both groups return equal
    // lists.
    AssistanceGroup.MADCOW_ABS2 -> listOf(
        "SL_Situp",
        "SL_HangingKneeRaises",
        "SL_Planks",
        "SL_RomanChairSitup",
        "SL_AbWheel",
    )
    // Unlike TRICEPS, this bucket uses SL_CloseGripFloorPress in place of SL_CloseGripBenchPress
    // and orders the rest differently.
    AssistanceGroup.MADCOW_TRICEPS -> listOf(
        "SL_TricepsExtension",
        "SL_Skullcrushers",
        "SL_TricepsPushdown",
        "SL_CloseGripFloorPress",
        "SL_Dips",
    )
}
