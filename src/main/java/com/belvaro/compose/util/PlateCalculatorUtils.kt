/*
 * Works out which plates to load on each side of a bar so that the bar reaches a target weight.
 * Plate counts come from the settings for the chosen unit. The per-side weight is expanded into a
 * heaviest-first list of candidate plates. getWeightsRecursively then searches that list for a
 * combination, using weights scaled by 1000 to integers. The combination is kept only when it adds
 * up exactly to the per-side weight.
 */
package com.belvaro.compose.util

import com.belvaro.compose.ui3.plate_calculator.PlateCalculatorUiState
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.settings.Settings
import java.math.BigDecimal
import java.math.RoundingMode

fun generatePlateCalculatorUiState(
    exerciseWeight: Weight,
    exerciseBarWeight: Weight,
    settings: Settings?,
    weightUnit: Weight.Unit,
    exerciseHasBar: Boolean
): PlateCalculatorUiState {
    // Maps each plate weight to how many of that plate could be used, capped by how many are
    // owned; for a target of 100 with a 20 plate owned 4 times, min(5, 4) = 4.
    val availablePlateCounts = mutableMapOf<Double, Int>()

    // If the settings are null or have no entry for this unit, there are no plates, so the plate
    // list shown is empty.
    val plates =
        settings?.weightSettings?.get(weightUnit)?.plates ?: emptyList()

    // Plates weighing zero or less are skipped, which keeps the division below from dividing by
    // zero.
    plates.forEach { plate ->
        if (plate.weight.value > 0.0) {
            availablePlateCounts[plate.weight.value] =
                (exerciseWeight.value / plate.weight.value).toInt()
                    .coerceAtMost(plate.count)
        }
    }

    // Weight to load on each side of the bar, with three decimals
    val weightValue = BigDecimal(exerciseWeight.value.toString())
        .subtract(
            BigDecimal(
                (if (exerciseHasBar) exerciseBarWeight else Weight(weightUnit, 0.0)).value.toString()
            )
        )
        .divide(BigDecimal.valueOf(2), 3, RoundingMode.HALF_EVEN)

    // One entry per plate that can go on a side, heaviest first
    val plateOptions =
        availablePlateCounts
            .filterKeys { it > 0.0 }
            .map { (plateWeight: Double, count: Int) ->
                BigDecimal(plateWeight.toString()).let { bigWeight: BigDecimal ->
                    bigWeight to
                            count.div(2).coerceAtMost(
                                weightValue.divide(bigWeight, 0, RoundingMode.DOWN).toInt()
                            )
                }
            }
            .sortedByDescending { (weight, _) -> weight }
            .flatMap { (weight, count) ->
                0.rangeTo(count - 1).map {
                    // A count of zero makes the range 0..-1 empty, so that plate adds no entries;
                    // for a per-side weight of 40.000 and a 20 plate with count 4, the count is
                    // min(4 / 2, 2) = 2, giving [20, 20].
                    weight
                }
            }

    // Weights are scaled by 1000 so the search works on integers
    val createdWeight = plateOptions.map { (it * BigDecimal(1000)).toInt() }.let { options ->
        (weightValue * BigDecimal(1000))
            .toInt()
            .let { it: Int ->
                getWeightsRecursively(
                    target = it,
                    orderedOptions = options
                )
            }
            ?.map { it.toDouble() / 1000 }
    } ?: emptyList()

    // When there is no bar, barWeight is 0.0, and an inexact combination is replaced by an empty
    // list.
    return PlateCalculatorUiState(
        unit = weightUnit,
        barWeight = exerciseBarWeight.value.takeIf { exerciseHasBar } ?: 0.0,
        totalWeight = exerciseWeight.value,
        showBar = exerciseHasBar,
        availablePlates = availablePlateCounts,
        createdWeight = createdWeight.takeIf { it.sum() == weightValue.toDouble() } ?: emptyList()
    )
}

/**
 * Picks options (sorted descending) that add up to [target], or the combination
 * with the smallest remainder when no exact match exists.
 */
fun getWeightsRecursively(
    target: Int,
    orderedOptions: List<Int>
): List<Int>? {
    // The list is sorted descending, so dropWhile removes exactly the options that are too large.
    val usableOptions = orderedOptions.dropWhile { option -> option > target }
    // With no usable option, this returns an empty list, which leaves the whole target as the
    // remainder.
    val largestOption = usableOptions.firstOrNull() ?: return emptyList()
    return when (target) {
        largestOption -> listOf(largestOption)
        else -> {
            val results = mutableListOf<Pair<List<Int>, Int>>()
            // The running total makes each recursive call see only options lighter than the
            // current one, so no option is counted twice and no order of the same set is tried
            // again.
            var skipped = 0
            usableOptions
                .removingDuplicates()
                .forEach { option ->
                    val omitted =
                        usableOptions.count { it == option }
                    val maxUsable =
                        (target / option).coerceAtMost(omitted)
                    skipped += omitted
                    // Counts are tried from the most copies down; the first exact match returns at
                    // once. For example, target 45000 with [20000, 20000, 10000, 5000] uses 20000
                    // twice, then [5000], and returns [20000, 20000, 5000].
                    for (count in maxUsable downTo 1) {
                        val walkResults = getWeightsRecursively(
                            target = (target - (option * count)),
                            orderedOptions = usableOptions.drop(skipped)
                        )

                        if (walkResults != null) {
                            val remainingError =
                                ((target - (option * count)) - walkResults.sum())

                            when (remainingError) {
                                0 -> {
                                    return (listOf(option).repeat(count)) + walkResults
                                }
                                else -> {
                                    results += ((listOf(option).repeat(count)) + walkResults) to remainingError
                                }
                            }
                        }
                    }
                }

            // With no exact match, the candidate with the smallest remainder wins; null when no
            // candidate was found.
            results.minByOrNull { it.second }?.first
        }
    }
}

/**
 * Keeps the first occurrence of each element in its original order.
 */
fun <T> List<T>.removingDuplicates(): List<T> {
    return toSet().toList()
}

/**
 * Concatenates the list with itself the given number of times; zero times gives an empty list.
 */
fun <T> List<T>.repeat(times: Int): List<T> {
    return List(times) {
        this
    }.flatten()
}
