/*
 * Draws a barbell-style plate calculator in Jetpack Compose from the view model's
 * PlateCalculatorData. SLPlateCalculator picks one of three outcomes: a message when the target
 * weight is below the bar, a greedy per-side fit of the available plates when no plate list is
 * supplied, or a drawn bar with the supplied plates between its start and end pieces. The bar
 * pieces, plates and labels are separate composables that share the fixed row height, the barbell
 * colours and the weight bands that set plate heights and colours. SLPlateCalculator_Unavailable
 * is a separate clickable card that does not use the calculator data.
 */
package com.belvaro.compose.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

import java.text.DecimalFormatSymbols
import kotlin.math.abs

/**
 * Row height in dp, and also the base that plate heights scale from, so a plate with ratio 1.0
 * fills the whole row.
 */
private val PlateCalculatorHeightDp = 152

private val PlatesShape = RoundedCornerShape(2.dp)

private val BarStartShape =
    RoundedCornerShape(topStart = 2.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 2.dp)

private val BarEndShape =
    RoundedCornerShape(topStart = 0.dp, topEnd = 2.dp, bottomEnd = 2.dp, bottomStart = 0.dp)

/**
 * Bar colours are chosen on each call from isSystemInDarkTheme, while bar labels stay black in
 * both themes.
 */
private val BarbellColorLight = Color(0xFFE7E7E7)
private val BarbellColorDark = Color(0xFFA3A3A3)
@Composable
fun SLPlateCalculator(
    modifier: Modifier = Modifier,
    plateCalculatorData: EditExerciseViewModel.PlateCalculatorData
) {
    val context = LocalContext.current
    val unit = plateCalculatorData.unit
    val barWeight = plateCalculatorData.barWeight
    val weight = plateCalculatorData.weight
    val plates = plateCalculatorData.plates
    val platesToShow = plateCalculatorData.platesToShow
    val barVisible = plateCalculatorData.barVisible

    Row(
        modifier = modifier
            .height(PlateCalculatorHeightDp.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This check comes first, so a weight below the bar shows the message even when
        // platesToShow is not empty. When the bar is hidden, the check is skipped.
        if (weight < barWeight && barVisible) {
            SL_PlateCalculator_Text(
                text = stringResource(R.string.plate_calculator_weight_lower_than_bar)
            )
        } else if (platesToShow.isEmpty()) {
            // Each map entry holds a total plate count, and halving it with integer division gives
            // the count per side, so an odd plate is left out. Example: {20.0 to 4, 10.0 to 2, 5.0
            // to 3} becomes [20, 20, 10, 5] after sorting heaviest first.
            val plateListToShow = plates.keys.flatMap { plateWeight ->
                List((plates[plateWeight] ?: 0) / 2) { plateWeight }
            }.toMutableList().sortedByDescending { it }.toMutableList()

            // Subtract the heaviest plates that still fit on one side of the bar
            var sideWeightLeft = (weight - barWeight) / 2
            // Each plate is taken once from the front, and a plate heavier than the remainder is
            // dropped before the loop tries the next. Tracing the list above with weight 100 and
            // bar 20: the side starts at 40, the two 20s bring it to 0, and the loop stops.
            while (sideWeightLeft > 0 && plateListToShow.isNotEmpty()) {
                val plate = plateListToShow.removeFirstOrNull() ?: break
                // The tolerance lets a plate equal to the remainder be used despite floating point
                // error left by earlier subtractions.
                if (plate < sideWeightLeft || abs(plate - sideWeightLeft) < .0001) sideWeightLeft -= plate
                else continue
            }

            // A remainder within the same tolerance as above counts as zero; anything larger is
            // reported as missing plates. A zero remainder means one side was filled exactly.
            if (abs(sideWeightLeft) >= .0001) {
                // A negative remainder also lands here and is shown as that negative amount; this
                // happens when the bar is hidden and the weight is below the bar.
                SL_PlateCalculator_Text(
                    text = stringResource(
                        R.string.plate_calculator_missing_plates,
                        Weight(unit, sideWeightLeft).toLocalizedString(context, maxDecimals = 3)
                    ),
                )
            } else if (barVisible) {
                // On an exact fit, this branch draws the bar start and end labelled with the bar
                // weight. When the bar is hidden, nothing is drawn.
                SLPlateCalculator_BarStart()
                SLPlateCalculator_BarEnd(text = barWeight.toStringReduced(maxFractionDigits = 3))
            }
        } else {
            // A supplied plate list is drawn as given, between the collar and the bar end, with no
            // check that it adds up to the weight.
            SLPlateCalculator_BarStart()
            SLPlateCalculator_Plates(
                modifier = Modifier.wrapContentWidth(),
                plateWeights = platesToShow,
                unit = unit
            )
            SLPlateCalculator_BarEnd(text = barWeight.toStringReduced(maxFractionDigits = 3))
        }
    }
}

/**
 * Centred message text, used for the below-bar and missing-plates cases.
 */
@Composable
private fun SL_PlateCalculator_Text(text: String) {
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        style = MaterialTheme.typography.body1,
        color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
        textAlign = TextAlign.Center
    )
}

/**
 * Right sleeve of the bar: a 40×20 dp block rounded on its right corners and labelled with the
 * text passed in.
 */
@Composable
fun SLPlateCalculator_BarEnd(
    modifier: Modifier = Modifier,
    text: String
) {
    Row(
        modifier = modifier
            .width(40.dp)
            .height(20.dp)
            .background(
                color = if (isSystemInDarkTheme()) BarbellColorDark else BarbellColorLight,
                shape = BarEndShape
            )
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SL_PlateCalculator_Bar_Text(text = text)
    }
}

/**
 * Left sleeve rounded on its left corners, followed by an 8 dp wide, 49 dp tall collar that the
 * plates sit against.
 */
@Composable
fun SLPlateCalculator_BarStart(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            modifier = Modifier
                .width(40.dp)
                .height(20.dp)
                .background(
                    color = if (isSystemInDarkTheme()) BarbellColorDark else BarbellColorLight,
                    shape = BarStartShape
                )
        )

        Spacer(
            modifier = Modifier
                .width(8.dp)
                .height(49.dp)
                .background(
                    color = if (isSystemInDarkTheme()) BarbellColorDark else BarbellColorLight,
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

/**
 * Plate body coloured by generatePlateColor. The caller sets the height, and the width follows the
 * label.
 */
@Composable
fun SLPlateCalculator_Plate(
    modifier: Modifier = Modifier,
    weight: Double,
    unit: Weight.Unit
) {
    val modifierWithBackground = modifier
        .background(generatePlateColor(weight = weight, unit = unit), PlatesShape)
        .padding(horizontal = 2.dp)
    Column(
        modifier = modifierWithBackground,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val text = weight.toStringReduced(maxFractionDigits = 3)
        // A whole number needs only one label.
        if (!text.contains(".") && !text.contains(",")) {
            SL_PlateCalculator_Plate_Text(text = text)
        } else {
            // Splits on '.' first and falls back to ',', so the fraction part ends up in chunks[1]
            // whichever separator toStringReduced produced.
            val chunks = text.split(".").let { chunks ->
                if (chunks.size > 1) {
                    chunks
                } else {
                    text.split(",")
                }
            }
            // Labels stack vertically in the Column so a narrow plate can show a decimal: 2.5
            // draws '2', the separator, then '5'. Up to three fraction digits, matching
            // maxFractionDigits, are drawn one per line.
            SL_PlateCalculator_Plate_Text(chunks[0])
            chunks[1].getOrNull(0)?.let { char ->
                SL_PlateCalculator_Plate_Text(DecimalFormatSymbols.getInstance().decimalSeparator.toString())
                SL_PlateCalculator_Plate_Text(char.toString())
            }
            chunks[1].getOrNull(1)?.let { char ->
                SL_PlateCalculator_Plate_Text(char.toString())
            }
            chunks[1].getOrNull(2)?.let { char ->
                SL_PlateCalculator_Plate_Text(char.toString())
            }
        }
    }
}

@Composable
fun SLPlateCalculator_Plates(
    modifier: Modifier = Modifier,
    plateWeights: List<Double>,
    unit: Weight.Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The height ratio uses the weight converted to kilograms, so the same bands apply to both
        // units; the !! throws if the conversion returns null. Example: a 45 lb plate is about
        // 20.4 kg, giving ratio 0.95 and height 152 × 0.95 = 144.4 dp. Values outside 0 to 25,
        // including negatives, get 1.0.
        plateWeights.forEach { weight ->
            val plateRatio = when (Weight(unit, weight)
                .convertWeight(Weight.Unit.KILOGRAMS)!!.value) {
                in 0.0..<5.0 -> .75
                in 5.0..<10.0 -> .80
                in 10.0..<15.0 -> .85
                in 15.0..<20.0 -> .90
                in 20.0..<25.0 -> .95
                else -> 1.0
            }
            SLPlateCalculator_Plate(
                modifier = Modifier
                    .height(
                        Dp((PlateCalculatorHeightDp * plateRatio).toFloat())
                    ),
                weight = weight,
                unit = unit
            )
        }
    }
}

/**
 * Clickable card with the calculator title and a pro upgrade line. onClick runs on any tap on the
 * card, padding included.
 */
@Composable
fun SLPlateCalculator_Unavailable(modifier: Modifier, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .clickable { onClick() }
            .background(
                color = MaterialTheme.colors.secondary,
                shape = MaterialTheme.shapes.medium
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.plate_calculator),
            color = MaterialTheme.colors.onSecondary.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.button
        )
        Text(
            text = stringResource(R.string.plate_calculator_become_pro),
            color = MaterialTheme.colors.onSecondary.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
private fun SL_PlateCalculator_Bar_Text(text: String) {
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        style = MaterialTheme.typography.button,
        color = Color.Black,
    )
}

/**
 * White plate label text, the same in both themes.
 */
@Composable
private fun SL_PlateCalculator_Plate_Text(text: String) {
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        style = MaterialTheme.typography.button,
        color = Color.White,
    )
}

/**
 * Band colours are named by kilogram ranges, and pounds reuse them with their own bounds in
 * generatePlateColor.
 */
private val color0to5kg = Color(0xFF616161)
private val color5to10kg = Color(0xFF424242)
private val color10to15kg = Color(0xFF37A162)
private val color15to20kg = Color(0xFFEF9D21)
private val color20to25kg = Color(0xFF386BCF)
private val color25andOverKg = Color(0xFFE3443B)

/**
 * Colour is picked from the value in its own unit, unlike plate height, which converts to
 * kilograms first. Example: 45 lb falls in 45..<60 and gets color20to25kg, while 25 lb gets
 * color10to15kg. Negative values fall through to the last colour.
 */
private fun generatePlateColor(
    weight: Double,
    unit: Weight.Unit
): Color = when (unit) {
    Weight.Unit.KILOGRAMS -> when (weight) {
        in 0.0..<5.0 -> color0to5kg
        in 5.0..<10.0 -> color5to10kg
        in 10.0..<15.0 -> color10to15kg
        in 15.0..<20.0 -> color15to20kg
        in 20.0..<25.0 -> color20to25kg
        else -> color25andOverKg
    }
    Weight.Unit.POUNDS -> when (weight) {
        in 0.0..<10.0 -> color0to5kg
        in 10.0..<25.0 -> color5to10kg
        in 25.0..<35.0 -> color10to15kg
        in 35.0..<45.0 -> color15to20kg
        in 45.0..<60.0 -> color20to25kg
        else -> color25andOverKg
    }
}
