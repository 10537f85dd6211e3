/*
 * Holds one weight in kilograms for each of five barbell lifts.
 */
package com.belvaro.app.belvaro3.generators

data class SL3KgWeightBundle(
    val squatKg: Double,
    val benchPressKg: Double,
    val deadliftKg: Double,
    val overheadPressKg: Double,
    val barbellRowKg: Double,
)
