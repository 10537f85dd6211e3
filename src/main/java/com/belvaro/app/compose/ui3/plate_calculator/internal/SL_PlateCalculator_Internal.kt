/*
 * Composable pieces for a plate calculator graphic: a row of plates, the two barbell ends, text
 * styles and a tappable promotional tile. SLPlateCalculator_Plates converts each plate weight to
 * kilograms only to choose a fraction of plateCalculatorHeightDp. It then draws each plate with
 * SL_PlateCalculator_Plate, which fills it with the color from generatePlateColor and stacks the
 * weight's characters vertically. Both barbell pieces use barbellColor and mirrored shapes that
 * are rounded only on their outer side.
 */
package com.belvaro.app.compose.ui3.plate_calculator.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.barbellColor
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import java.text.DecimalFormatSymbols

/**
 * Full plate height in dp; SLPlateCalculator_Plates scales it by a factor from 0.75 to 1.0 for
 * each plate, so the tallest plate is 152dp.
 */
const val plateCalculatorHeightDp = 152

@Composable
fun SLPlateCalculator_Plates(
    modifier: Modifier = Modifier,
    plateWeights: List<Double>,
    unit: Weight.Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
    ) {
        // The weight is converted to kilograms only for sizing; the plate still gets the original
        // value and unit, so its label stays in the chosen unit.
        plateWeights.forEach { plateWeight ->
            val kg = Weight(unit, plateWeight).convertWeight(Weight.Unit.KILOGRAMS)!!.value
            // Lighter plates are drawn shorter than the full calculator height
            val multiplier = when {
                // Each band includes its lower bound and excludes its upper one: 2.5 kg gives
                // 0.75, or 114dp, and exactly 20 kg gives 0.95, about 144dp. A value of 25 kg or
                // more, and any negative value, falls through to 1.0.
                kg >= 0.0 && kg < 5.0 -> 0.75
                kg >= 5.0 && kg < 10.0 -> 0.8
                kg >= 10.0 && kg < 15.0 -> 0.85
                kg >= 15.0 && kg < 20.0 -> 0.9
                kg >= 20.0 && kg < 25.0 -> 0.95
                else -> 1.0
            }

            SL_PlateCalculator_Plate(
                modifier = Modifier.height((plateCalculatorHeightDp * multiplier).dp),
                plateWeight = plateWeight,
                unit = unit,
            )
        }
    }
}

@Composable
fun SL_PlateCalculator_Barbell_Start(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Bar stub 40dp long and 20dp thick, rounded only on its left side; the 8 by 49dp collar
        // after it stands taller than the bar.
        Spacer(
            modifier = Modifier
                .width(40.dp)
                .height(20.dp)
                .background(barbellColor, barStartShape)
        )
        Spacer(
            modifier = Modifier
                .width(8.dp)
                .height(49.dp)
                .background(barbellColor, RoundedCornerShape(8.dp))
        )
    }
}

@Composable
fun SL_PlateCalculator_Barbell_End(
    modifier: Modifier = Modifier,
    text: String,
) {
    // Mirrors the start stub at the same 40 by 20dp and centers the label inside it, with 2dp
    // padding to keep the text off the rounded end.
    Row(
        modifier = modifier
            .width(40.dp)
            .height(20.dp)
            .background(barbellColor, barEndShape)
            .padding(horizontal = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        SL_PlateCalculator_Text_Barbell(text = text)
    }
}

@Composable
fun SL_PlateCalculator_Text_Barbell(text: String) {
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.button,
    )
}

@Composable
fun SL_PlateCalculator_BecomePro(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // clickable comes before background and padding, so the whole tile reacts to taps, padding
    // included.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(MaterialTheme.colors.secondary, MaterialTheme.shapes.medium)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.plate_calculator),
            color = MaterialTheme.colors.onSecondary.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.button,
        )
        Text(
            text = stringResource(R.string.plate_calculator_become_pro),
            color = MaterialTheme.colors.onSecondary.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.caption,
        )
    }
}

private val platesShape = RoundedCornerShape(2.dp)

@Composable
fun SL_PlateCalculator_Plate(
    modifier: Modifier = Modifier,
    plateWeight: Double,
    unit: Weight.Unit,
) {
    Column(
        modifier = modifier
            .background(generatePlateColor(plateWeight, unit), platesShape)
            .padding(horizontal = 2.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val stringValue = plateWeight.toStringReduced(3)
        // A dot or a comma counts as a separator; a whole number such as 20 is shown as one text.
        val containsDecimalSeparator = stringValue.contains(".") || stringValue.contains(",")

        if (!containsDecimalSeparator) {
            SL_PlateCalculator_Text_Plate(text = stringValue)
        } else {
            // Digits are stacked vertically: integer part, locale separator, then up to three decimals
            val splits = stringValue.split(".").let {
                // A value written as 1,25 has no dot, so splitting on the dot yields one part and
                // the split falls back to the comma.
                if (it.size == 1) stringValue.split(",") else it
            }
            SL_PlateCalculator_Text_Plate(text = splits[0])
            splits[1].getOrNull(0)?.let {
                // The separator shown comes from the default locale, not from the string, so 1.25
                // is drawn as 1, separator, 2, 5 from top to bottom.
                SL_PlateCalculator_Text_Plate(text = DecimalFormatSymbols.getInstance().decimalSeparator.toString())
                SL_PlateCalculator_Text_Plate(text = it.toString())
            }
            // Only the first three decimals are drawn; an empty fractional part draws just the
            // integer part with no separator.
            splits[1].getOrNull(1)?.let { SL_PlateCalculator_Text_Plate(text = it.toString()) }
            splits[1].getOrNull(2)?.let { SL_PlateCalculator_Text_Plate(text = it.toString()) }
        }
    }
}

/**
 * The start and end shapes round only their outer corners, so their inner edges stay square.
 */
private val barStartShape = RoundedCornerShape(topStart = 2.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 2.dp)

private val barEndShape = RoundedCornerShape(topStart = 0.dp, topEnd = 2.dp, bottomEnd = 2.dp, bottomStart = 0.dp)

@Composable
fun SL_PlateCalculator_Text_Warning(text: String) {
    // Centered body text in the high-emphasis onBackground color, sized to its content.
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
    )
}

@Composable
fun SL_PlateCalculator_Text_Plate(text: String) {
    // White text drawn over the plate fill that SL_PlateCalculator_Plate takes from
    // generatePlateColor.
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        color = Color.White,
        style = MaterialTheme.typography.button,
    )
}
