/*
 * Immutable snapshot of one plate calculator screen: unit, bar and total weight, plate counts,
 * plates to show, and bar visibility.
 */
package com.belvaro.app.compose.ui3.plate_calculator

import com.belvaro.lib.core.temp.data.model.base.Weight

data class PlateCalculatorUiState(
    val unit: Weight.Unit,
    val barWeight: Double,
    val weight: Double,
    val plates: Map<Double, Int>,
    val platesToShow: List<Double>,
    val barVisible: Boolean,
)
