/*
 * Defines seven workout ids as string constants, each "SL_Workout" followed by a single letter
 * from A to G.
 */
package com.belvaro.app.belvaro2.util.constants.ids

object WorkoutIdConstants {
    const val WORKOUT_A_ID = "SL_WorkoutA"
    const val WORKOUT_B_ID = "SL_WorkoutB"
    const val WORKOUT_C_ID = "SL_WorkoutC"
    const val WORKOUT_D_ID = "SL_WorkoutD"
    const val WORKOUT_E_ID = "SL_WorkoutE"
    const val WORKOUT_F_ID = "SL_WorkoutF"
    const val WORKOUT_G_ID = "SL_WorkoutG"
}
