/*
 * Compile-time string constants: IDs for three workouts and one program, plus that program's
 * display name.
 */
package com.belvaro.app.core2.internal.gen

internal object GeneratorConstants {
    const val WORKOUT_A_ID: String = "SL_WorkoutA"
    const val WORKOUT_B_ID: String = "SL_WorkoutB"
    const val WORKOUT_C_ID: String = "SL_WorkoutC"
    const val SL_MADCOW_ID: String = "SL_Madcow5x5"
    const val SL_MADCOW_NAME: String = "Madcow 5×5"
}
