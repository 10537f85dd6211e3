/*
 * Carries the unit, bar and target weights, plate counts, preset plates and bar visibility for the
 * calculator.
 */
package com.belvaro.compose.ui3.plate_calculator

import com.belvaro.lib.core.temp.data.model.base.Weight

data class PlateCalculatorUiState(
    val unit: Weight.Unit,
    val barWeight: Double,
    val weight: Double,
    val plates: Map<Double, Int>,
    val platesToShow: List<Double>,
    val barVisible: Boolean
)
