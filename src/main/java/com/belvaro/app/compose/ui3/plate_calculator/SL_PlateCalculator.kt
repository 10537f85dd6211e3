/*
 * Draws a fixed-height, centred row for the plate calculator: a warning, a bare bar, plates
 * between the two bar ends, or plates alone. The when block takes the first matching case, so the
 * below-bar warning appears only while the bar is visible. With no plates listed for display, a
 * greedy pass over the available plates decides between the bare bar and a missing-weight warning.
 */
package com.belvaro.app.compose.ui3.plate_calculator

import android.content.Context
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
import com.belvaro.app.R
import com.belvaro.app.compose.ui3.plate_calculator.internal.SL_PlateCalculator_Barbell_End
import com.belvaro.app.compose.ui3.plate_calculator.internal.SL_PlateCalculator_Barbell_Start
import com.belvaro.app.compose.ui3.plate_calculator.internal.SL_PlateCalculator_Text_Warning
import com.belvaro.app.compose.ui3.plate_calculator.internal.SLPlateCalculator_Plates
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import kotlin.math.abs

@Composable
fun SL_PlateCalculator(modifier: Modifier, uiState: PlateCalculatorUiState) {

    // Needed only to localize the missing-weight text in the warning below.
    val ctx: Context = LocalContext.current

    val unit = uiState.unit
    val barWeight = uiState.barWeight
    val weight = uiState.weight
    val plates = uiState.plates
    val platesToShow = uiState.platesToShow
    val barVisible = uiState.barVisible

    Row (
        modifier = modifier.height(152.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when {
            weight < barWeight && barVisible -> SL_PlateCalculator_Text_Warning(
                stringResource(R.string.plate_calculator_weight_lower_than_bar)
            )

            /* NO PLATES TO SHOW: report the missing weight, or show the bare bar */
            platesToShow.isEmpty() -> {
                // Each stored count covers both sides, so it is halved with integer division; five
                // plates of 10 give two per side. Sorting largest first sets up the greedy pass
                // below.
                val all = buildList<Double> {
                    for (plateValue in plates.keys) {
                        val count = (plates[plateValue] ?: 0) / 2

                        for (i in 0 until count) {
                            add(plateValue)
                        }
                    }

                    sortByDescending { it }
                }.toMutableList()

                // Load to place: weight 100 with a bar of 20 gives 40 per side while the bar is
                // shown; with the bar hidden the whole difference of 80 is kept undivided.
                var remainingWeight = (weight - barWeight) / if (barVisible) 2.0 else 1.0

                // Each plate is used if it fits within a 0.0001 tolerance and is dropped
                // otherwise, never retried. For 40 with plates 25, 20 and 15: 25 leaves 15, 20 is
                // skipped, 15 leaves 0.
                while (remainingWeight > 0.0 && !all.isEmpty()) {
                    val plate = all.removeFirstOrNull() ?: break
                    if (plate < remainingWeight || abs(plate - remainingWeight) < 0.0001) {
                        remainingWeight -= plate
                    }
                }

                // When nothing remains (within the same tolerance as above), the available plates
                // could cover the load. Only the bare bar is drawn, or nothing when the bar is hidden.
                if (abs(remainingWeight) < 0.0001) {
                    if (barVisible) {
                        SL_PlateCalculator_Barbell_Start()
                        SL_PlateCalculator_Barbell_End(
                            Modifier,
                            barWeight.toStringReduced(3)
                        )
                    }
                } else {
                    // The leftover weight per side is shown in the state's unit, localized with 3
                    // as the digit argument.
                    SL_PlateCalculator_Text_Warning(
                        stringResource(
                            R.string.plate_calculator_missing_plates,
                            Weight(unit, remainingWeight).toLocalizedString(ctx, 3)
                        )
                    )
                }
            }

            // Plates are drawn between the bar's start and end; the end carries the bar weight
            // formatted by toStringReduced(3).
            barVisible -> {
                SL_PlateCalculator_Barbell_Start()
                SLPlateCalculator_Plates(Modifier.wrapContentWidth(), platesToShow, unit)
                SL_PlateCalculator_Barbell_End(
                    Modifier,
                    barWeight.toStringReduced(3)
                )
            }
            else -> {
                SLPlateCalculator_Plates(Modifier.wrapContentWidth(), platesToShow, unit)
            }


        }
    }
}
