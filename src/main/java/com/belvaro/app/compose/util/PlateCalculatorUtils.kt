/*
 * Works out which plates to load on each side of a bar for a target weight. The configured plates
 * for the unit become a per-side candidate list, sorted heaviest first and converted to grams.
 * getWeightsRecursively then searches that list for a combination equal to half the load after the
 * bar. The plates are shown only when that combination adds up exactly.
 */
package com.belvaro.app.compose.util

import com.belvaro.app.compose.ui3.plate_calculator.PlateCalculatorUiState
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

fun generatePlateCalculatorUiState(
    exerciseWeight: Weight,
    exerciseBarWeight: Weight,
    settings: Settings?,
    weightUnit: Weight.Unit,
    exerciseHasBar: Boolean
): PlateCalculatorUiState {
    val availablePlates = mutableMapOf<Double, Int>()
    settings?.weightSettings?.get(weightUnit)?.plates?.forEach {
        // Caps each plate's count at how many could fit in the whole weight; for example, 60 kg
        // with 20 kg plates gives 3.
        val max = (exerciseWeight.value / it.weight.value).toInt()
        if (it.weight.value > .0)
            availablePlates[it.weight.value] = min(it.count, max)
    }
    val barWeight = if (exerciseHasBar) exerciseBarWeight else Weight(weightUnit, .0)
    // Per-side load to three decimals, computed in BigDecimal from decimal strings; for example,
    // 60 kg on a 20 kg bar gives 20.000.
    val halfWeight = BigDecimal(exerciseWeight.value.toString())
        .subtract(BigDecimal(barWeight.value.toString()))
        .divide(BigDecimal.valueOf(2), 3, RoundingMode.HALF_EVEN)
    val weights = mutableListOf<BigDecimal>()

    val remainingPlates = mutableMapOf<BigDecimal, Int>()
    availablePlates.forEach {
        remainingPlates[BigDecimal(it.key.toString())] = it.value
    }

    availablePlates.keys.filter { weight -> weight > .0 }
        .map { BigDecimal(it.toString()) }.forEach {
            // Each plate adds min(usable per side, how many fit one side) copies, so the list can
            // hold more than needed.
            val fitCount = halfWeight.divide(it, 0, RoundingMode.DOWN).toInt()
            // Plates go on in pairs, so half the count is usable per side.
            val available = (remainingPlates[it] ?: 0) / 2
            repeat(min(available, fitCount)) { _ ->
                weights.add(it)
            }
        }
    if (weights.size > 1)
        weights.sortByDescending { it }

    val weightsInGrams = weights.map {
        it.multiply(BigDecimal(1000)).toInt()
    }
    val trimmedWeights =
        getWeightsRecursively(
            halfWeight.multiply(
                BigDecimal(1000)
            ).toInt(), weightsInGrams
        )?.map { it.toDouble() / 1000 }
            ?: emptyList()
    // platesToShow stays empty unless the chosen plates sum exactly to the per-side load.
    return PlateCalculatorUiState(
        unit = weightUnit,
        barWeight = barWeight.value,
        weight = exerciseWeight.value,
        plates = availablePlates,
        platesToShow = if (trimmedWeights.sum() == halfWeight.toDouble()) trimmedWeights else emptyList(),
        barVisible = exerciseHasBar
    )
}

/**
 * Expects options heaviest first. Each distinct plate is tried from its largest count down to one,
 * recursing on the lighter plates after it. An exact match returns at once; otherwise the smallest
 * shortfall wins. For example, target 25000 with [20000, 10000, 10000, 5000] gives [20000, 5000].
 */
fun getWeightsRecursively(target: Int, orderedOptions: List<Int>): List<Int>? {
    val newOrder = orderedOptions.toMutableList()
    var foundHeaviest = false
    orderedOptions.forEach {
        if (!foundHeaviest) {
            if (it > target)
                newOrder.remove(it)
            else
                foundHeaviest = true
        }
    }
    // No plate fits the target
    val heaviest = newOrder.firstOrNull() ?: return listOf()
    return if (target == heaviest)
        listOf(heaviest)
    else {
        var processed = 0
        val options = mutableListOf<Pair<List<Int>, Int>>()
        val distinct = newOrder.removingDuplicates()
        distinct.forEach { plate ->
            val count = newOrder.count { it == plate }
            val totalTests = min(target / plate, count)
            processed += count
            (1..totalTests).reversed().forEach { testCount ->
                val remaining = target - (testCount * plate)
                val otherWeights = getWeightsRecursively(remaining, newOrder.drop(processed))
                if (otherWeights != null) {
                    val diff = remaining - otherWeights.sum()
                    if (diff == 0) return listOf(plate).repeat(testCount).plus(otherWeights)
                    else options.add(
                        listOf(plate).repeat(testCount).plus(otherWeights) to diff
                    )
                }
            }
        }
        options.minByOrNull { it.second }?.first
    }
}

/**
 * Keeps first-occurrence order, since mutableSetOf is insertion-ordered.
 */
fun <T> List<T>.removingDuplicates(): List<T> {
    return mutableSetOf<T>().apply {
        addAll(this@removingDuplicates)
    }.toList()
}

fun <T> List<T>.repeat(times: Int): List<T> =
    MutableList(times) { this }.flatten()
