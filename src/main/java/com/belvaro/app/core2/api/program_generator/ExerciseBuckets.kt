/*
 * Sorts exercise ids into buckets, each a map from an id to either a number or null, and gathers
 * the buckets in one ordered list. Two lookups search that list from front to back and stop at the
 * first bucket that holds the id. One lookup returns every id in that bucket. The other pairs the
 * id with one of six main lifts and the bucket's number for it. Each main lift's own entry is
 * 100.0. Nothing changes after the buckets are initialized.
 */
package com.belvaro.app.core2.api.program_generator

// Buckets / categories
val BUCKET_SITUP: Map<String, Nothing?> = mapOf(
    "SL_CableCrunch" to null,
    "SL_AbWheel" to null,
    "SL_HangingKneeRaises" to null,
    "SL_HangingLegRaise" to null,
    "SL_PallofPress" to null,
    "SL_Planks" to null,
    "SL_ReverseCrunch" to null,
    "SL_RomanChairSitup" to null,
    "SL_RussianTwist" to null,
    "SL_Situp" to null,
    "SL_SidePlanks" to null,
)

/**
 * Numbers sit around SL_BenchPress at 100.0. For example, SL_PinPressMid at 110.0 is above the
 * main lift and SL_TricepsExtension at 40.0 is well below it.
 */
val BUCKET_BENCH_1: Map<String, Double?> = mapOf(
    "SL_BenchPressTempo310" to 80.0,
    "SL_InclineBoardPress" to 90.0,
    "SL_SwissBarBenchFeetUp" to 80.0,
    "SL_PinPressChestTempo300" to 80.0,
    "SL_BenchFeetUp" to 70.0,
    "SL_BenchPress" to 100.0,
    "SL_BenchTouchGo" to 100.0,
    "SL_BoardPress" to 100.0,
    "SL_CloseGripBenchPress" to 80.0,
    "SL_InclineBenchPress" to 80.0,
    "SL_PausedBenchPress" to 80.0,
    "SL_PinPressChest" to 80.0,
    "SL_PinPressMid" to 110.0,
    "SL_CloseGripBenchFeetUp" to 80.0,
    "SL_FloorPress" to 100.0,
    "SL_TricepsExtension" to 40.0,
    "SL_Skullcrushers" to 50.0,
    "SL_BenchCamberedBar" to 70.0,
    "SL_CloseGripBenchIncline" to 80.0,
    "SL_CloseGripBoardPress" to 80.0,
    "SL_CloseGripFloorPress" to 80.0,
    "SL_PinPressIncline" to 80.0,
    "SL_TempoBench530" to 60.0,
    "SL_TempoBench600" to 80.0,
    "SL_TricepsPushdown" to 50.0,
)

val BUCKET_CURL_1: Map<String, Double?> = mapOf(
    "SL_BarbellCurls" to 100.0,
    "SL_EzBarCurl" to 100.0,
    "SL_WristCurl" to 50.0,
)

val BUCKET_DEADLIFT_1: Map<String, Double?> = mapOf(
    "SL_SumoDeadliftTempo530" to 60.0,
    "SL_SumoDeadlift" to 80.0,
    "SL_PauseDeadliftHigh" to 80.0,
    "SL_GluteBridge" to 50.0,
    "SL_LegCurl" to 40.0,
    "SL_Deadlift" to 100.0,
    "SL_GoodMorning" to 60.0,
    "SL_HitThrust" to 100.0,
    "SL_BarbellShrug" to 85.0,
    "SL_DeficitDeadlift" to 80.0,
    "SL_PauseDeadliftLow" to 80.0,
    "SL_RackPull" to 110.0,
    "SL_RomanianDeadlift" to 70.0,
    "SL_StiffLegDeadlift" to 80.0,
    "SL_SuitcaseDeadlift" to 40.0,
    "SL_Deadlift600" to 80.0,
    "SL_TrapBarDeadlift" to 110.0,
)

val BUCKET_OHP_1: Map<String, Double?> = mapOf(
    "SL_BehindNeckPress" to 80.0,
    "SL_MilitaryPress" to 80.0,
    "SL_OverheadPress" to 100.0,
    "SL_OverheadPressLandmine" to 75.0,
    "SL_OverheadPressSeated" to 80.0,
    "SL_PushPress" to 110.0,
)

/**
 * SL_FacePull is null, so it still appears in same-bucket lists, but
 * getMainExerciseAndWeightPercentage returns null for it.
 */
val BUCKET_ROW_1: Map<String, Double?> = mapOf(
    "SL_BarbellRow" to 100.0,
    "SL_LeverRow" to 110.0,
    "SL_TempoBarbellRow530" to 60.0,
    "SL_UprightRow" to 75.0,
    "SL_FacePull" to null,
    "SL_SeatedRow" to 85.0,
    "SL_MachineRow" to 85.0,
)

/**
 * Because the value type is Nothing?, every value here is null. These ids get same-bucket lists
 * but never a main-lift pair.
 */
val BUCKET_PULLUPS: Map<String, Nothing?> = mapOf(
    "SL_LatPulldown" to null,
    "SL_Chinups" to null,
    "SL_PullUps" to null,
)

/**
 * The calf raises carry 100.0, the same as SL_Squat, so they pair with SL_Squat at an unchanged
 * number.
 */
val BUCKET_SQUAT_1: Map<String, Double?> = mapOf(
    "SL_PinSquatHighBarTempo300" to 80.0,
    "SL_SafetyBarBulgarianSplitSquat" to 45.0,
    "SL_SafetyBarSquat" to 80.0,
    "SL_SafetyBarSquatTempo310" to 80.0,
    "SL_SafetyBarSquatTempo530" to 60.0,
    "SL_FrontSquat" to 80.0,
    "SL_HighBarSquat" to 80.0,
    "SL_TempoSquat530" to 60.0,
    "SL_SeatedCalfRaises" to 100.0,
    "SL_BoxSquat" to 80.0,
    "SL_BulgarianSplitSquat" to 45.0,
    "SL_Lunges" to 60.0,
    "SL_LungesFrontLoaded" to 50.0,
    "SL_PauseSquat" to 80.0,
    "SL_PinSquat" to 80.0,
    "SL_ReverseLunges" to 60.0,
    "SL_ReverseLungeSafetySquatBar" to 60.0,
    "SL_SideLunge" to 30.0,
    "SL_SplitSquat" to 50.0,
    "SL_Squat" to 100.0,
    "SL_Stepup" to 50.0,
    "SL_TempoSquat600" to 80.0,
    "SL_HackSquat" to 100.0,
    "SL_HipBeltSquat" to 110.0,
    "SL_LegExtension" to 40.0,
    "SL_LegPress" to 100.0,
    "SL_StandingCalfRaises" to 100.0,
)

/**
 * These numbers are small, such as 15.0 for SL_DumbbellBenchPress.
 * getMainExerciseAndWeightPercentage still pairs them with SL_BenchPress.
 */
val BUCKET_BENCH_2: Map<String, Double?> = mapOf(
    "SL_DumbbellTricepsExtension" to 10.0,
    "SL_DumbbellBench1Arm" to 15.0,
    "SL_DumbbellBenchFeetUp" to 15.0,
    "SL_DumbbellBenchFloor" to 15.0,
    "SL_DumbbellBenchPause" to 15.0,
    "SL_DumbbellBenchPress" to 15.0,
    "SL_DumbbellFly" to 10.0,
    "SL_InclineDumbbellBench" to 15.0,
)

val BUCKET_CURL_2: Map<String, Double?> = mapOf(
    "SL_DumbbellCurl" to 50.0,
    "SL_DumbbellPreacherCurl" to 50.0,
    "SL_HammerCurl" to 50.0,
)

val BUCKET_DEADLIFT_2: Map<String, Double?> = mapOf(
    "SL_DumbbellRomanianDeadlift" to 15.0,
    "SL_DumbbellRomanianDeadlift1Leg" to 15.0,
    "SL_DumbbellShrug" to 25.0,
)

val BUCKET_OHP_2: Map<String, Double?> = mapOf(
    "SL_DumbbellOHPress" to 15.0,
    "SL_DumbbellOHPress1Arm" to 15.0,
    "SL_DumbbellOverheadPressSeated" to 15.0,
    "SL_DumbbbellPushPress" to 20.0,
    "SL_DumbbellPushPress1Arm" to 20.0,
    "SL_FrontRaise" to 20.0,
    "SL_RearDeltRaise" to 20.0,
    "SL_SideRaise" to 20.0,
)

val BUCKET_ROW_2: Map<String, Double?> = mapOf(
    "SL_DumbbellRow" to 50.0,
)

val BUCKET_SQUAT_2: Map<String, Double?> = mapOf(
    "SL_DumbbellBulgarianSplitSquat" to 15.0,
    "SL_DumbbellFrrontSquat" to 30.0,
    "SL_DumbbellLunch" to 15.0,
    "SL_DumbbellReverseLunge" to 15.0,
    "SL_DumbbellSplitSquat" to 15.0,
    "SL_DumbbellStepUp" to 15.0,
)

/**
 * Every value here is null, like BUCKET_PULLUPS, so no main-lift pair comes from this bucket.
 */
val BUCKET_BENCH_3: Map<String, Nothing?> = mapOf(
    "SL_BenchDips" to null,
    "SL_Dips" to null,
    "SL_PushUps" to null,
)

val BUCKET_DEADLIFT_3: Map<String, Nothing?> = mapOf(
    "SL_GluteHamRaise" to null,
    "SL_Hyperextension" to null,
)

val BUCKET_ROW_3: Map<String, Nothing?> = mapOf(
    "SL_BandPullApart" to null,
    "SL_InvertedRow" to null,
)

/**
 * A Map<String, Nothing?> fits in List<Map<String, Double?>> because Map is covariant in its value
 * type. Order matters, because both lookups take the first bucket that contains the id.
 */
val allBuckets: List<Map<String, Double?>> = listOf(
    BUCKET_SITUP, BUCKET_BENCH_1, BUCKET_BENCH_2, BUCKET_BENCH_3, BUCKET_CURL_1, BUCKET_CURL_2,
    BUCKET_DEADLIFT_1, BUCKET_DEADLIFT_2, BUCKET_DEADLIFT_3, BUCKET_OHP_1, BUCKET_OHP_2,
    BUCKET_SQUAT_1, BUCKET_SQUAT_2, BUCKET_ROW_1, BUCKET_ROW_2, BUCKET_ROW_3, BUCKET_PULLUPS,
)

/**
 * Returns all keys of the matching bucket in insertion order, and the queried id is included. For
 * example, SL_Chinups gives SL_LatPulldown, SL_Chinups and SL_PullUps. An id found in no bucket
 * gives an empty list.
 */
fun findExercisesInTheSameBucket(exerciseId: String): List<String> {
    for (bucket in allBuckets) {
        if (exerciseId in bucket) return bucket.keys.toList()
    }
    return emptyList()
}

fun String.getMainExerciseAndWeightPercentage(): Pair<String, Double>? {
    // An id found in no bucket returns null here.
    val bucket = allBuckets.find { this in it } ?: return null
    // A null value, as in any BUCKET_SITUP entry or SL_FacePull, also returns null before the when
    // is reached.
    val percent = bucket[this] ?: return null

    // The when tests the bucket with equals, which compares map contents. Trace:
    // SL_InclineBoardPress is found in BUCKET_BENCH_1 with 90.0 and yields (SL_BenchPress, 90.0).
    // SL_DumbbellRow gives (SL_BarbellRow, 50.0).
    return when (bucket) {
        BUCKET_BENCH_1, BUCKET_BENCH_2, BUCKET_BENCH_3 -> Pair("SL_BenchPress", percent)
        BUCKET_SQUAT_1, BUCKET_SQUAT_2 -> Pair("SL_Squat", percent)
        BUCKET_DEADLIFT_1, BUCKET_DEADLIFT_2, BUCKET_DEADLIFT_3 -> Pair("SL_Deadlift", percent)
        BUCKET_OHP_1, BUCKET_OHP_2 -> Pair("SL_OverheadPress", percent)
        BUCKET_ROW_1, BUCKET_ROW_2, BUCKET_ROW_3 -> Pair("SL_BarbellRow", percent)
        BUCKET_CURL_1, BUCKET_CURL_2 -> Pair("SL_BarbellCurls", percent)
        else -> null
    }
}
