/*
 * Draws the plate calculator's visual parts with Compose: a row of plates whose heights depend on
 * weight, the two barbell segments, a clickable upgrade card, and the text styles for barbell
 * labels, plate labels and warnings. SLPlateCalculator_Plates converts each weight to kilograms to
 * choose a height factor of plateCalculatorHeightDp, then hands each weight to
 * SL_PlateCalculator_Plate. That composable colors the plate with generatePlateColor and stacks
 * its number one piece per line. The barbell pieces pick their gray from the system theme and use
 * the private shapes at the end of the file.
 */
package com.belvaro.compose.ui3.plate_calculator.internal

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
import com.belvaro.compose.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.convertWeight
import java.text.DecimalFormatSymbols

@Composable
internal fun SLPlateCalculator_Plates(
  modifier: Modifier = Modifier,
  plateWeights: List<Double>,
  unit: Weight.Unit
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Each weight is bucketed by its kilogram value in five-kilogram steps: a 12.5 kg plate falls
    // in 10..<15, so its height is 152 × 0.85 = 129.2 dp. Weights of 25 kg or more get the full
    // 152 dp. If convertWeight yields null, the !! throws a NullPointerException.
    plateWeights.forEach { weight ->
      // Heavier plates (measured in kilograms) are drawn taller
      val heightMultiplier: Double = when (convertWeight(Weight(unit, weight), Weight.Unit.KILOGRAMS)?.value!!) {
        in 0.0..<5.0 -> 0.75
        in 5.0..<10.0 -> 0.80
        in 10.0..<15.0 -> 0.85
        in 15.0..<20.0 -> 0.90
        in 20.0..<25.0 -> 0.95
        else -> 1.0
      }

      // Only the height is fixed here; the plate's width follows its stacked label plus 2 dp of
      // padding on each side.
      SL_PlateCalculator_Plate(
        modifier = Modifier.height((plateCalculatorHeightDp * heightMultiplier).dp),
        weight = weight,
        unit = unit
      )
    }
  }
}

/**
 * A 40 × 20 dp bar segment, rounded only on its end corners, with a label centered in black.
 */
@Composable
internal fun SL_PlateCalculator_Barbell_End(
  modifier: Modifier = Modifier,
  text: String
) {
  val barbellColor = if (isSystemInDarkTheme()) barbellColorDark else barbellColorLight

  Row(
    modifier = modifier
      .width(width = 40.dp)
      .height(height = 20.dp)
      .background(
        color = barbellColor,
        shape = barEndShape
      )
      .padding(
        horizontal = 2.dp
      ),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
  ) {
    SL_PlateCalculator_Text_Barbell(text = text)
  }
}

/**
 * A 40 × 20 dp sleeve rounded on its start corners, followed by an 8 × 49 dp collar that stands
 * taller than the sleeve.
 */
@Composable
internal fun SL_PlateCalculator_Barbell_Start(modifier: Modifier = Modifier) {
  val barbellColor = if (isSystemInDarkTheme()) barbellColorDark else barbellColorLight

  Row(
    modifier = modifier.wrapContentSize(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Spacer(
      modifier = Modifier
        .width(width = 40.dp)
        .height(height = 20.dp)
        .background(
          color = barbellColor,
          shape = barStartShape
        )
    )
    Spacer(
      modifier = Modifier
        .width(width = 8.dp)
        .height(height = 49.dp)
        .background(
          color = barbellColor,
          shape = RoundedCornerShape(8.dp)
        )
    )
  }
}

/**
 * Unlike the other composables in this file, this one is public. Padding comes after clickable and
 * background, so the text inset lies inside both the touch area and the colored card.
 */
@Composable
fun SL_PlateCalculator_BecomePro(
  modifier: Modifier,
  onClick: () -> Unit
) {
  Column(
    modifier = modifier
      .clickable(onClick = onClick)
      .background(
        color = MaterialTheme.colors.secondary,
        shape = MaterialTheme.shapes.medium
      )
      .padding(
        horizontal = 16.dp,
        vertical = 12.dp
      ),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = stringResource(R.string.plate_calculator),
      color = MaterialTheme.colors.onSecondary.copy(ContentAlpha.high),
      style = MaterialTheme.typography.button
    )
    Text(
      text = stringResource(R.string.plate_calculator_become_pro),
      color = MaterialTheme.colors.onSecondary.copy(ContentAlpha.high),
      style = MaterialTheme.typography.caption
    )
  }
}

@Composable
internal fun SL_PlateCalculator_Plate(
  modifier: Modifier = Modifier,
  weight: Double,
  unit: Weight.Unit
) {
  Column(
    modifier = modifier
      .background(
        color = generatePlateColor(weight, unit),
        shape = platesShape
      )
      .padding(
        horizontal = 2.dp
      ),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The label may hold either '.' or ',' as its separator, so both are checked.
    val weightString = weight.toStringReduced(3)

    if (weightString.contains(".") || weightString.contains(",")) {
      // Stack the integer part, the locale's decimal separator and up to three decimals vertically
      var halves = weightString.split(".")

      // A string with no '.' splits into a single piece, so the split is retried on ','.
      if (halves.size == 1) {
        halves = weightString.split(",")
      }

      SL_PlateCalculator_Text_Plate(text = halves[0])

      // The first three decimal digits each get their own line. The shown separator comes from the
      // default locale, not from the string, so "2.5" renders as "2", the locale separator, then
      // "5". If nothing follows the separator, only the integer part is drawn.
      halves[1].getOrNull(index = 0)?.let { integer ->
        SL_PlateCalculator_Text_Plate(text = DecimalFormatSymbols.getInstance().decimalSeparator.toString())
        SL_PlateCalculator_Text_Plate(text = integer.toString())
      }

      halves[1].getOrNull(index = 1)?.let { integer ->
        SL_PlateCalculator_Text_Plate(text = integer.toString())
      }

      halves[1].getOrNull(index = 2)?.let { integer ->
        SL_PlateCalculator_Text_Plate(text = integer.toString())
      }
    } else {
      // A whole number is drawn as one line.
      SL_PlateCalculator_Text_Plate(text = weightString)
    }
  }
}

@Composable
internal fun SL_PlateCalculator_Text_Barbell(text: String) {
  Text(
    text = text,
    modifier = Modifier.wrapContentSize(),
    color = Color.Black,
    style = MaterialTheme.typography.button
  )
}

/**
 * Plate labels are white so they read against the generated plate colors.
 */
@Composable
internal fun SL_PlateCalculator_Text_Plate(text: String) {
  Text(
    text = text,
    modifier = Modifier.wrapContentSize(),
    color = Color.White,
    style = MaterialTheme.typography.button
  )
}

/**
 * Warning text is centered and uses the theme's on-background color.
 */
@Composable
internal fun SL_PlateCalculator_Text_Warning(text: String) {
  Text(
    text = text,
    modifier = Modifier.wrapContentSize(),
    color = MaterialTheme.colors.onBackground.copy(ContentAlpha.high),
    textAlign = TextAlign.Center,
    style = MaterialTheme.typography.body1
  )
}

/**
 * Start and end are layout-direction aware, so these roundings mirror in right-to-left layouts.
 */
private val barStartShape = RoundedCornerShape(
  topStart = 2.dp,
  topEnd = 0.dp,
  bottomStart = 2.dp,
  bottomEnd = 0.dp
)
private val barEndShape = RoundedCornerShape(
  topStart = 0.dp,
  topEnd = 2.dp,
  bottomStart = 0.dp,
  bottomEnd = 2.dp
)
/**
 * The light gray is used in light theme and the darker gray in dark theme.
 */
private val barbellColorLight = Color(0xFFE7E7E7)
private val barbellColorDark = Color(0xFFA3A3A3)
private val platesShape = RoundedCornerShape(2.dp)
/**
 * This is the height in dp of the tallest plates; the lightest plates are drawn at 0.75 of it,
 * which is 114 dp.
 */
const val plateCalculatorHeightDp = 152
