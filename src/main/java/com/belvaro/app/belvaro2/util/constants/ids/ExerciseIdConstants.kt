/*
 * Holds the id string of every exercise as a compile-time constant in one stateless object, so an
 * id can be written by name rather than as a literal. Most values are "SL_" followed by the
 * constant name without its "_ID" suffix, rewritten from upper snake case into joined capitalized
 * words. Because const vals are inlined where they are used, a changed value reaches compiled code
 * that uses it only after that code is recompiled.
 */
package com.belvaro.app.belvaro2.util.constants.ids

/**
 * A Kotlin object serves only as a namespace here; it has no state or functions, and every member
 * is a const val String.
 */
object ExerciseIdConstants {
    /**
     * These first five ids stand apart from the sorted list that follows, and none of their values
     * appears again in it.
     */
    const val BENCH_PRESS_ID = "SL_BenchPress"
    const val BARBELL_ROW_ID = "SL_BarbellRow"
    const val MILITARY_PRESS_ID = "SL_MilitaryPress"
    const val DEADLIFT_ID = "SL_Deadlift"
    const val SQUAT_ID = "SL_Squat"

    /**
     * From BEHIND_NECK_PRESS_ID through WRIST_CURL_ID the constants run in ascending order of
     * their names, comparing by character code, so PAUSED_BENCH_PRESS_ID sorts before
     * PAUSE_DEADLIFT_HIGH_ID; nothing in the object depends on that order.
     */
    const val BEHIND_NECK_PRESS_ID = "SL_BehindNeckPress"
    const val BENCH_CAMBERED_BAR_ID = "SL_BenchCamberedBar"
    const val BENCH_DIPS_ID = "SL_BenchDips"
    const val BENCH_FEET_UP_ID = "SL_BenchFeetUp"
    /**
     * Digits form their own word in the value: BENCH_PRESS_TEMPO_310 splits into Bench, Press,
     * Tempo and 310, giving "SL_BenchPressTempo310".
     */
    const val BENCH_PRESS_TEMPO_310_ID = "SL_BenchPressTempo310"
    const val BENCH_TOUCH_GO_ID = "SL_BenchTouchGo"
    const val BOARD_PRESS_ID = "SL_BoardPress"
    const val BOX_SQUAT_ID = "SL_BoxSquat"
    const val BULGARIAN_SPLIT_SQUAT_ID = "SL_BulgarianSplitSquat"
    const val CABLE_CRUNCH_ID = "SL_CableCrunch"
    /**
     * A name part with no underscore becomes one capitalized word, so CHINUPS_ID maps to
     * "SL_Chinups", whereas PULL_UPS_ID gives "SL_PullUps".
     */
    const val CHINUPS_ID = "SL_Chinups"
    const val CLOSE_GRIP_BENCH_FEET_UP_ID = "SL_CloseGripBenchFeetUp"
    const val CLOSE_GRIP_BENCH_INCLINE_ID = "SL_CloseGripBenchIncline"
    const val CLOSE_GRIP_BENCH_PRESS_ID = "SL_CloseGripBenchPress"
    const val CLOSE_GRIP_BOARD_PRESS_ID = "SL_CloseGripBoardPress"
    const val CLOSE_GRIP_FLOOR_PRESS_ID = "SL_CloseGripFloorPress"
    /**
     * DEADLIFT_600_ID is a separate id from DEADLIFT_ID, but its value "SL_Deadlift600" begins
     * with DEADLIFT_ID's value "SL_Deadlift", so a prefix test on the shorter id also matches it.
     */
    const val DEADLIFT_600_ID = "SL_Deadlift600"
    const val DEFICIT_DEADLIFT_ID = "SL_DeficitDeadlift"
    const val DIPS_ID = "SL_Dips"
    const val DUMBBBELL_PUSH_PRESS_ID = "SL_DumbbbellPushPress"
    const val DUMBBELL_BENCH_1_ARM_ID = "SL_DumbbellBench1Arm"
    const val DUMBBELL_BENCH_FEET_UP_ID = "SL_DumbbellBenchFeetUp"
    const val DUMBBELL_BENCH_FLOOR_ID = "SL_DumbbellBenchFloor"
    const val DUMBBELL_BENCH_PAUSE_ID = "SL_DumbbellBenchPause"
    const val DUMBBELL_BENCH_PRESS_ID = "SL_DumbbellBenchPress"
    const val DUMBBELL_BULGARIAN_SPLIT_SQUAT_ID = "SL_DumbbellBulgarianSplitSquat"
    const val DUMBBELL_CURL_ID = "SL_DumbbellCurl"
    const val DUMBBELL_FLY_ID = "SL_DumbbellFly"
    const val DUMBBELL_FRRONT_SQUAT_ID = "SL_DumbbellFrrontSquat"
    /**
     * Unlike the naming rule above, the value shortens the first word to "DB" instead of spelling
     * out "Dumbbell", so it cannot be derived from the constant name.
     */
    const val DUMBBELL_HIP_THRUST_ID = "SL_DBHipThrust"
    const val DUMBBELL_LUNCH_ID = "SL_DumbbellLunch"
    /**
     * The word OH stays upper case in the value, "SL_DumbbellOHPress1Arm", while EZ in
     * EZ_BAR_CURL_ID becomes "Ez".
     */
    const val DUMBBELL_OH_PRESS_1_ARM_ID = "SL_DumbbellOHPress1Arm"
    const val DUMBBELL_OH_PRESS_ID = "SL_DumbbellOHPress"
    const val DUMBBELL_OVERHEAD_PRESS_SEATED_ID = "SL_DumbbellOverheadPressSeated"
    const val DUMBBELL_PREACHER_CURL_ID = "SL_DumbbellPreacherCurl"
    const val DUMBBELL_PULLOVER_ID = "SL_DumbbellPullover"
    const val DUMBBELL_PUSH_PRESS_1_ARM_ID = "SL_DumbbellPushPress1Arm"
    const val DUMBBELL_REVERSE_LUNGE_ID = "SL_DumbbellReverseLunge"
    const val DUMBBELL_ROMANIAN_DEADLIFT_1_LEG_ID = "SL_DumbbellRomanianDeadlift1Leg"
    const val DUMBBELL_ROMANIAN_DEADLIFT_ID = "SL_DumbbellRomanianDeadlift"
    const val DUMBBELL_ROW_ID = "SL_DumbbellRow"
    const val DUMBBELL_SHRUG_ID = "SL_DumbbellShrug"
    const val DUMBBELL_SPLIT_SQUAT_ID = "SL_DumbbellSplitSquat"
    const val DUMBBELL_STEP_UP_ID = "SL_DumbbellStepUp"
    const val DUMBBELL_TRICEPS_EXTENSION_ID = "SL_DumbbellTricepsExtension"
    const val EZ_BAR_CURL_ID = "SL_EzBarCurl"
    const val FACE_PULL_ID = "SL_FacePull"
    const val FLOOR_PRESS_ID = "SL_FloorPress"
    const val FRONT_RAISE_ID = "SL_FrontRaise"
    const val FRONT_SQUAT_ID = "SL_FrontSquat"
    const val HACK_SQUAT_ID = "SL_HackSquat"
    const val HAMMER_CURL_ID = "SL_HammerCurl"
    const val HANGING_KNEE_RAISES_ID = "SL_HangingKneeRaises"
    const val HANGING_LEG_RAISE_ID = "SL_HangingLegRaise"
    const val HIGH_BAR_SQUAT_ID = "SL_HighBarSquat"
    const val HIP_BELT_SQUAT_ID = "SL_HipBeltSquat"
    const val HIT_THRUST_ID = "SL_HitThrust"
    const val HYPEREXTENSION_ID = "SL_Hyperextension"
    const val INCLINE_BENCH_PRESS_ID = "SL_InclineBenchPress"
    const val INCLINE_BOARD_PRESS_ID = "SL_InclineBoardPress"
    const val INCLINE_DUMBBELL_BENCH_ID = "SL_InclineDumbbellBench"
    const val INVERTED_ROW_ID = "SL_InvertedRow"
    const val LAT_PULLDOWN_ID = "SL_LatPulldown"
    const val LEG_CURL_ID = "SL_LegCurl"
    const val LEG_EXTENSION_ID = "SL_LegExtension"
    const val LEG_PRESS_ID = "SL_LegPress"
    const val LEVER_ROW_ID = "SL_LeverRow"
    const val LUNGES_FRONT_LOADED_ID = "SL_LungesFrontLoaded"
    const val LUNGES_ID = "SL_Lunges"
    const val MACHINE_ROW_ID = "SL_MachineRow"
    const val OVERHEAD_PRESS_ID = "SL_OverheadPress"
    const val OVERHEAD_PRESS_LANDMINE_ID = "SL_OverheadPressLandmine"
    const val OVERHEAD_PRESS_SEATED_ID = "SL_OverheadPressSeated"
    const val PALLOF_PRESS_ID = "SL_PallofPress"
    const val PAUSED_BENCH_PRESS_ID = "SL_PausedBenchPress"
    const val PAUSE_DEADLIFT_HIGH_ID = "SL_PauseDeadliftHigh"
    const val PAUSE_DEADLIFT_LOW_ID = "SL_PauseDeadliftLow"
    const val PAUSE_SQUAT_ID = "SL_PauseSquat"
    const val PIN_PRESS_CHEST_ID = "SL_PinPressChest"
    const val PIN_PRESS_CHEST_TEMPO_300_ID = "SL_PinPressChestTempo300"
    const val PIN_PRESS_INCLINE_ID = "SL_PinPressIncline"
    const val PIN_PRESS_MID_ID = "SL_PinPressMid"
    /**
     * Several qualifiers stack in name order: PIN_SQUAT_HIGH_BAR_TEMPO_300 yields
     * "SL_PinSquatHighBarTempo300".
     */
    const val PIN_SQUAT_HIGH_BAR_TEMPO_300_ID = "SL_PinSquatHighBarTempo300"
    const val PIN_SQUAT_ID = "SL_PinSquat"
    const val PLANKS_ID = "SL_Planks"
    const val PULL_UPS_ID = "SL_PullUps"
    const val PUSH_PRESS_ID = "SL_PushPress"
    const val PUSH_UPS_ID = "SL_PushUps"
    const val RACK_PULL_ID = "SL_RackPull"
    const val REAR_DELT_RAISE_ID = "SL_RearDeltRaise"
    const val REVERSE_CRUNCH_ID = "SL_ReverseCrunch"
    const val REVERSE_LUNGES_ID = "SL_ReverseLunges"
    const val REVERSE_LUNGE_SAFETY_SQUAT_BAR_ID = "SL_ReverseLungeSafetySquatBar"
    const val ROMANIAN_DEADLIFT_ID = "SL_RomanianDeadlift"
    const val RUSSIAN_TWIST_ID = "SL_RussianTwist"
    const val SAFETY_BAR_BULGARIAN_SPLIT_SQUAT_ID = "SL_SafetyBarBulgarianSplitSquat"
    const val SAFETY_BAR_SQUAT_ID = "SL_SafetyBarSquat"
    /**
     * SAFETY_BAR_SQUAT_ID and its two tempo variants differ only by the trailing Tempo word and
     * digits, so a prefix test for "SL_SafetyBarSquat" matches all three.
     */
    const val SAFETY_BAR_SQUAT_TEMPO_310_ID = "SL_SafetyBarSquatTempo310"
    const val SAFETY_BAR_SQUAT_TEMPO_530_ID = "SL_SafetyBarSquatTempo530"
    const val SEATED_CALF_RAISES_ID = "SL_SeatedCalfRaises"
    const val SEATED_ROW_ID = "SL_SeatedRow"
    const val SIDE_LUNGE_ID = "SL_SideLunge"
    const val SIDE_PLANKS_ID = "SL_SidePlanks"
    const val SIDE_RAISE_ID = "SL_SideRaise"
    const val SITUP_ID = "SL_Situp"
    const val SKULLCRUSHERS_ID = "SL_Skullcrushers"
    const val SPLIT_SQUAT_ID = "SL_SplitSquat"
    const val STANDING_CALF_RAISES_ID = "SL_StandingCalfRaises"
    const val STEPUP_ID = "SL_Stepup"
    const val STIFF_LEG_DEADLIFT_ID = "SL_StiffLegDeadlift"
    const val SUMO_DEADLIFT_ID = "SL_SumoDeadlift"
    const val SUMO_DEADLIFT_TEMPO_530_ID = "SL_SumoDeadliftTempo530"
    const val SWISS_BAR_BENCH_FEET_UP_ID = "SL_SwissBarBenchFeetUp"
    /**
     * Here the word Tempo comes first and the digits last, "SL_TempoBarbellRow530", following the
     * constant name, whereas BENCH_PRESS_TEMPO_310_ID puts Tempo after the lift.
     */
    const val TEMPO_BARBELL_ROW_530_ID = "SL_TempoBarbellRow530"
    const val TEMPO_BENCH_530_ID = "SL_TempoBench530"
    const val TEMPO_BENCH_600_ID = "SL_TempoBench600"
    const val TEMPO_SQUAT_530_ID = "SL_TempoSquat530"
    const val TEMPO_SQUAT_600_ID = "SL_TempoSquat600"
    const val TRAP_BAR_DEADLIFT_ID = "SL_TrapBarDeadlift"
    const val TRICEPS_EXTENSION_ID = "SL_TricepsExtension"
    const val TRICEPS_PUSHDOWN_ID = "SL_TricepsPushdown"
    const val UPRIGHT_ROW_ID = "SL_UprightRow"
    const val WRIST_CURL_ID = "SL_WristCurl"
    /**
     * The ids from here to the end sit after WRIST_CURL_ID, outside the sorted run above.
     */
    const val ROMAN_CHAIR_SITUP_ID = "SL_RomanChairSitup"
    const val GOOD_MORNING_ID = "SL_GoodMorning"
    const val GLUTE_BRIDGE_ID = "SL_GluteBridge"
    const val GLUTE_HAM_RAISE_ID = "SL_GluteHamRaise"
    const val SUITCASE_DEADLIFT_ID = "SL_SuitcaseDeadlift"
    const val AB_WHEEL_ID = "SL_AbWheel"
    const val BARBELL_CURLS_ID = "SL_BarbellCurls"
    const val BARBELL_SHRUG_ID = "SL_BarbellShrug"
    const val BAND_PULL_APART_ID = "SL_BandPullApart"
}
