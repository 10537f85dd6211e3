/*
 * Generator constants: plate lists for each unit, fixed workout and program ids, a display name,
 * and kilogram–pound conversion factors.
 */
package com.belvaro.core2.internal.gen

import com.belvaro.lib.core.temp.data.model.base.Weight

internal object GeneratorConstants {

    /**
     * Each unit's plates are listed from heaviest to lightest.
     */
    val PLATES_PER_UNIT_MAP: Map<Weight.Unit, List<Double>> = mapOf(
        Weight.Unit.KILOGRAMS to listOf(
            40.0, 30.0, 20.0, 10.0, 5.0, 2.5, 1.25, 1.0
        ),
        Weight.Unit.POUNDS to listOf(
            90.0, 65.0, 45.0, 25.0, 10.0, 5.0, 2.5, 2.0
        )
    )

    const val WORKOUT_A_ID = "SL_WorkoutA"

    const val WORKOUT_B_ID = "SL_WorkoutB"

    const val WORKOUT_C_ID = "SL_WorkoutC"

    const val SL_MADCOW_ID = "SL_Madcow5x5"

    const val SL_MADCOW_NAME = "Madcow 5×5"

    /**
     * Multiplying kilograms by this gives pounds, so 100 kg gives 220.462 lb.
     */
    const val KG_TO_LB = 2.20462

    const val LB_TO_KG = 0.453592
}
