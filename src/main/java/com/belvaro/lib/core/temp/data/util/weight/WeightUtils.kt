package com.belvaro.lib.core.temp.data.util.weight

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.roundToFactorOf
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.round

private const val KG_TO_LB = 2.20462
private const val LB_TO_KG = 0.453592

/**
 * Both lists must stay the same length and in matching order, since the index into one picks the
 * plate of the same size class in the other unit, e.g. 20 kg and 45 lb.
 */
private val PLATES_PER_UNIT_MAP: Map<Weight.Unit, List<Double>> = mapOf(
    Weight.Unit.KILOGRAMS to listOf(40.0, 30.0, 20.0, 10.0, 5.0, 2.5, 1.25, 1.0),
    Weight.Unit.POUNDS to listOf(90.0, 65.0, 45.0, 25.0, 10.0, 5.0, 2.5, 2.0),
)

/**
 * Converts a weight that is loaded with plates. A value equal to a plate maps to the matching
 * plate of the other unit (20 kg to 45 lb). Otherwise it is converted and, with [round], snapped
 * to the smallest loadable step: 2.5 kg or 5 lb. Without [round] the plain conversion is kept, so
 * small steps such as increments survive a change of unit. Null stays null; the same unit is
 * returned unchanged.
 */
fun Weight?.convertWeight(unit: Weight.Unit, round: Boolean = true): Weight? {
    val weight = this ?: return null
    // Returned before any snapping, so an off-step value in the same unit stays as it is.
    if (weight.unit == unit) return weight

    val plates = PLATES_PER_UNIT_MAP.getValue(weight.unit)
    // Exact Double equality: 20.0 kg finds the 20 kg plate, but 19.99 does not.
    val index = plates.indexOf(weight.value)
    if (index > -1) return Weight(unit, PLATES_PER_UNIT_MAP.getValue(unit)[index])

    // The plate lookup comes first, so even without round, 20 kg becomes 45 lb rather than 44.1.
    if (!round) return weight.convertToRaw(unit)

    val converted = convertValue(weight.value, unit)
    val step = if (unit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
    // Example: 50 kg gives 110.231 lb, which snaps to 110.0. The one-decimal rounding then drops
    // binary noise left by the snap.
    return Weight(unit, roundToOneDecimal(converted.roundToFactorOf(step)))
}

@JvmName("convertWeightOf")
fun convertWeight(weight: Weight?, unit: Weight.Unit, round: Boolean = true): Weight? =
    weight.convertWeight(unit, round)

/**
 * Plain arithmetic conversion, rounded to one decimal: 100 kg gives 220.5 lb. Null stays null;
 * the same unit is returned unchanged.
 */
fun Weight?.convertToRaw(toUnit: Weight.Unit): Weight? {
    val weight = this ?: return null
    if (weight.unit == toUnit) return weight
    return Weight(toUnit, roundToOneDecimal(convertValue(weight.value, toUnit)))
}

@JvmName("convertToRawOf")
fun convertToRaw(weight: Weight?, toUnit: Weight.Unit): Weight? = weight.convertToRaw(toUnit)

/**
 * The value followed by the unit with no space, e.g. "82.5kg", with at most [maxDecimals]
 * decimals and the decimal mark of the context's locale.
 */
fun Weight.toLocalizedString(context: Context, maxDecimals: Int = 2): String =
    toLocalizedStringWithoutUnit(context, maxDecimals) + unit.toLocalizedString(context)

/**
 * The unit's short label, e.g. "kg".
 */
fun Weight.Unit.toLocalizedString(context: Context): String = abbreviation

@JvmName("toLocalizedStringOf")
fun toLocalizedString(unit: Weight.Unit, context: Context): String = unit.toLocalizedString(context)

/**
 * The value alone, without grouping, e.g. "1250.5" or "1250,5" depending on the locale, with at
 * most [maxDecimals] decimals.
 */
fun Weight.toLocalizedStringWithoutUnit(context: Context, maxDecimals: Int = 2): String {
    // Uses the first locale of the configuration, or the JVM default when that list is empty.
    val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
    val format = NumberFormat.getNumberInstance(locale).apply {
        isGroupingUsed = false
        // With no minimum, trailing zeros are dropped: 82.0 shows as "82".
        minimumFractionDigits = 0
        maximumFractionDigits = maxDecimals
    }
    return format.format(value)
}

@JvmName("toLocalizedStringWithoutUnitOf")
fun toLocalizedStringWithoutUnit(weight: Weight, context: Context, maxDecimals: Int = 2): String =
    weight.toLocalizedStringWithoutUnit(context, maxDecimals)

private fun convertValue(value: Double, toUnit: Weight.Unit): Double = when (toUnit) {
    Weight.Unit.POUNDS -> value * KG_TO_LB
    Weight.Unit.KILOGRAMS -> value * LB_TO_KG
}

/**
 * kotlin.math.round sends ties to the even neighbour, e.g. 0.25 gives 0.2.
 */
private fun roundToOneDecimal(value: Double): Double = round(value * 10) / 10
