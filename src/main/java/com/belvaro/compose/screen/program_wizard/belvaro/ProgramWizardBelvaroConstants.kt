/*
 * Defines fixed lists of exercise identifier strings, grouped by movement pattern, as read-only
 * lists on a singleton object. Squat and horizontal push each have a base and an extended list.
 * Identifiers repeat across groups: SL_InclineBenchPress is in both push groups, and
 * SL_OverheadPress is in extended horizontal push and in vertical push.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

object ProgramWizardBelvaroConstants {
    val REPLACEMENTS_SQUAT = listOf(
        "SL_Squat",
        "SL_HighBarSquat",
        "SL_SafetyBarSquat",
        "SL_BoxSquat",
        "SL_FrontSquat",
        "SL_LegPress",
    )
    /**
     * This is not a superset of REPLACEMENTS_SQUAT, because SL_LegPress appears only in the base
     * list.
     */
    val REPLACEMENTS_SQUAT_EXTENDED = listOf(
        "SL_Squat",
        "SL_HighBarSquat",
        "SL_SafetyBarSquat",
        "SL_BoxSquat",
        "SL_PauseSquat",
        "SL_PinSquat",
        "SL_FrontSquat",
        "SL_TempoSquat530",
        "SL_HipBeltSquat",
        "SL_Lunges",
        "SL_ReverseLunges",
    )

    val REPLACEMENTS_HOR_PUSH = listOf(
        "SL_BenchPress",
        "SL_CloseGripBenchPress",
        "SL_InclineBenchPress",
        "SL_DumbbellBenchPress",
        "SL_FloorPress",
        "SL_BoardPress",
    )
    /**
     * SL_FloorPress and SL_BoardPress from the base list are absent here, while overhead pressing
     * variants are added.
     */
    val REPLACEMENTS_HOR_PUSH_EXTENDED = listOf(
        "SL_BenchPress",
        "SL_CloseGripBenchPress",
        "SL_InclineBenchPress",
        "SL_PausedBenchPress",
        "SL_PinPressChest",
        "SL_BenchFeetUp",
        "SL_BenchPressTempo310",
        "SL_OverheadPress",
        "SL_PushPress",
        "SL_DumbbellOHPress",
        "SL_DumbbellBenchPress",
        "SL_InclineDumbbellBench",
    )

    /**
     * Mixes rows with vertical pulls such as SL_PullUps and SL_LatPulldown, and has no extended
     * counterpart.
     */
    val REPLACEMENTS_HOR_PULL = listOf(
        "SL_BarbellRow",
        "SL_DumbbellRow",
        "SL_LeverRow",
        "SL_MachineRow",
        "SL_Chinups",
        "SL_PullUps",
        "SL_LatPulldown",
    )

    val REPLACEMENTS_VER_PUSH = listOf(
        "SL_OverheadPress",
        "SL_OverheadPressSeated",
        "SL_PushPress",
        "SL_InclineBenchPress",
        "SL_DumbbellOHPress",
        "SL_DumbbellOverheadPressSeated",
        "SL_OverheadPressLandmine",
    )

    val REPLACEMENTS_HIP_HINGE = listOf(
        "SL_Deadlift",
        "SL_SumoDeadlift",
        "SL_TrapBarDeadlift",
        "SL_RomanianDeadlift",
        "SL_StiffLegDeadlift",
        "SL_RackPull",
    )
}
