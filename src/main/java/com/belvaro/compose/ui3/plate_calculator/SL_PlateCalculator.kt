/*
 * Renders a fixed-height row that shows how to load plates onto a barbell for a target weight, or
 * a warning text instead. When the state's preset plate list is not empty, it is drawn as given.
 * Otherwise the plates are worked out greedily from the plate counts. When the bar is visible, the
 * plates sit between the bar start and an end cap labelled with the bar weight. A warning appears
 * when the target is below a visible bar's weight or when the available plates can't reach it.
 */
package com.belvaro.compose.ui3.plate_calculator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.ui3.plate_calculator.internal.SLPlateCalculator_Plates
import com.belvaro.compose.ui3.plate_calculator.internal.SL_PlateCalculator_Barbell_End
import com.belvaro.compose.ui3.plate_calculator.internal.SL_PlateCalculator_Barbell_Start
import com.belvaro.compose.ui3.plate_calculator.internal.SL_PlateCalculator_Text_Warning
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

import kotlin.math.absoluteValue

@Composable
fun SL_PlateCalculator(
    modifier: Modifier,
    uiState: PlateCalculatorUiState
) {
    val context = LocalContext.current
    val unit = uiState.unit
    val barWeight = uiState.barWeight
    val weight = uiState.weight
    val plates = uiState.plates
    val platesToShow = uiState.platesToShow
    val barVisible = uiState.barVisible

    Row(
        modifier = modifier
            .height(152.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 4.dp, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This check runs only when the bar is shown; without the bar, a target below the bar
        // weight goes on to the branches below.
        if (weight < barWeight && barVisible) {
            SL_PlateCalculator_Text_Warning(stringResource(R.string.plate_calculator_weight_lower_than_bar))
        } else {
            when {
                platesToShow.isEmpty() -> {
                    val availablePlates = mutableListOf<Double>()
                    val chosenPlates = mutableListOf<Double>()
                    val availableWeights = plates.keys

                    // Half of each plate count is usable per side
                    for (plateWeightKg in availableWeights) {
                        val plateCount = plates[plateWeightKg] ?: 0
                        // Integer division leaves one plate unused on an odd count: 5 plates of 10
                        // give 2 per side.
                        val times = plateCount / 2
                        repeat(times) { availablePlates.add(plateWeightKg) }
                    }
                    // Sorting heaviest first makes each pop in the loop below take the largest
                    // remaining plate.
                    availablePlates.sortByDescending { it }

                    // Greedily subtract the heaviest plates that still fit
                    var weightToReach = (weight - barWeight) / (if (barVisible) 2.0 else 1.0)
                    while (weightToReach > 0 && availablePlates.isNotEmpty()) {
                        // Each pass uses up one plate whether or not it fits, so a plate too heavy
                        // for the remainder is dropped and not retried.
                        val widestPlate = availablePlates.removeFirstOrNull() ?: break
                        // The 0.0001 tolerance lets a plate equal to the remainder count despite
                        // floating-point rounding.
                        if (widestPlate < weightToReach || widestPlate.minus(weightToReach).absoluteValue < .0001) {
                            weightToReach -= widestPlate
                            chosenPlates.add(widestPlate)
                        }
                    }

                    // Plates are drawn only when the remainder compares exactly equal to 0.0; any
                    // leftover goes into the warning.
                    if (weightToReach == 0.0) {
                        if (barVisible) {
                            SL_PlateCalculator_Barbell_Start()
                            SLPlateCalculator_Plates(
                                modifier = Modifier.wrapContentWidth(),
                                plateWeights = chosenPlates,
                                unit = unit
                            )
                            SL_PlateCalculator_Barbell_End(text = barWeight.toStringReduced(3))
                        } else {
                            SLPlateCalculator_Plates(
                                modifier = Modifier.wrapContentWidth(),
                                plateWeights = chosenPlates,
                                unit = unit
                            )
                        }
                    } else {
                        // The leftover is shown in the state's unit, and it is a per-side amount
                        // when the bar is visible.
                        SL_PlateCalculator_Text_Warning(
                            stringResource(
                                R.string.plate_calculator_missing_plates,
                                Weight(unit,weightToReach).toLocalizedString(context, 3)
                            )
                        )
                    }
                }

                else -> {
                    // Preset plates are drawn with no check that they add up to the target weight.
                    if (barVisible) {
                        SL_PlateCalculator_Barbell_Start()
                        SLPlateCalculator_Plates(
                            modifier = Modifier.wrapContentWidth(),
                            plateWeights = platesToShow,
                            unit = unit
                        )
                        SL_PlateCalculator_Barbell_End(text = barWeight.toStringReduced(3))
                    } else {
                        SLPlateCalculator_Plates(
                            modifier = Modifier.wrapContentWidth(),
                            plateWeights = platesToShow,
                            unit = unit
                        )
                    }
                }
            }
        }
    }
}
