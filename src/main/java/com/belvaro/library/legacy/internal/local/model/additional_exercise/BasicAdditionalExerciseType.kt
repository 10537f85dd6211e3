/*
 * Enumerates ten exercise entries, each pairing a constant string id with a fixed set count and
 * rep count; five of them share 2 sets of 8.
 */
package com.belvaro.library.legacy.internal.local.model.additional_exercise

enum class BasicAdditionalExerciseType(
    val id: String,
    val sets: Int,
    val reps: Int
) {
    SKULLCRUSHERS("SL_Skullcrushers", 2, 8),
    BARBELL_CURLS("SL_BarbellCurls", 2, 8),
    STANDING_CALF("SL_StandingCalfRaises", 2, 8),
    SEATED_CALF("SL_SeatedCalfRaises", 2, 8),
    PLANKS("SL_Planks", 3, 30),
    KNEE_RAISES("SL_HangingKneeRaises", 2, 8),
    PAUSED_BENCH("SL_PausedBenchPress", 3, 5),
    CLOSE_GRIP_BENCH("SL_CloseGripBenchPress", 3, 5),
    PUSH_UPS("SL_PushUps", 3, 10),
    PULL_UPS("SL_PullUps", 3, 10)
}
