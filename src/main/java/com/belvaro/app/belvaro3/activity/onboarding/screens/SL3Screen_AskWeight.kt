/*
 * Shows an onboarding screen where the user picks a body weight with two wheel pickers, one for
 * the whole number and one for a single decimal digit, plus a unit toggle. The caller owns the
 * weight and the unit, and this screen keeps only the split digits as local state. Each picker
 * change joins the digits, clamps the value to the unit's limits from SL3OnboardingInputLimits,
 * splits it again, and calls onWeightChange only when the value actually changed. A LaunchedEffect
 * pulls incoming weights into the same clamped digit state.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.activity.onboarding.SL3OnboardingInputLimits
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3ButtonGroup_WeightUnit
import com.belvaro.app.belvaro3.views.SL3NumberPicker
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar
import com.belvaro.lib.core.temp.data.model.base.Weight

import kotlin.math.roundToInt

@Composable
fun SL3Screen_AskWeight(
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,
    weight: Weight = Weight(
        unit = Weight.Unit.KILOGRAMS,
        value = 50.0,
    ),
    unit: Weight.Unit = Weight.Unit.KILOGRAMS,
    onWeightChange: (Weight) -> Unit,
    onUnitChange: (Weight.Unit) -> Unit,
    progress: Float? = null,
) {
    // When onBack is null, no handler is registered here, so a back press is left to enclosing
    // handlers.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    // toInt truncates, so a limit of 30.7 gives a picker bound of 30; clampWeight still enforces
    // the exact limit when a value is picked.
    val minWholeWeight = remember(unit) {
        SL3OnboardingInputLimits.minBodyWeight(unit).toInt()
    }
    val maxWholeWeight = remember(unit) {
        SL3OnboardingInputLimits.maxBodyWeight(unit).toInt()
    }

    // This runs on every recomposition, but its result is only used as the remember initializer,
    // so it matters on first composition and when the unit changes. weight.value is read as being
    // in `unit`; weight.unit is not consulted.
    val (initialWhole, initialFractional) = extractWeightParts(unit, weight.value)
    // Keying on unit discards the old digits on a unit switch and re-derives them from the current
    // weight.value.
    var wholeWeight by remember(unit) { mutableIntStateOf(initialWhole) }
    var fractionalWeight by remember(unit) { mutableIntStateOf(initialFractional) }

    // Bring the incoming weight into the allowed range and report any correction.
    LaunchedEffect(unit, weight.value) {
        // If the maximum were 200.0 and 250.0 came in, this gives 200.0, the digits become 200 and
        // 0, and 200.0 is reported back.
        val clamped = clampWeight(unit, weight.value)
        val (clampedWhole, clampedFractional) = extractWeightParts(unit, clamped)
        wholeWeight = clampedWhole
        fractionalWeight = clampedFractional
        // Reporting only on a correction ends the cycle: when the caller passes the clamped value
        // back, the effect reruns, finds nothing to correct and stays quiet.
        if (clamped != weight.value) {
            onWeightChange(Weight(unit = unit, value = clamped))
        }
    }

    // The top bar carries progress and the optional back action, and the bottom bar holds the
    // continue button.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SL3SelectionTopBar(
                progress = progress,
                onBack = onBack,
            )
        },
        bottomBar = {
            SL3SelectionBottomBar {
                // Continue only calls onNext; any weight the caller keeps must already have
                // arrived through onWeightChange.
                SL3ButtonFilledPrimary(
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = onNext,
                )
            }
        },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            state = rememberLazyListState(),
            contentPadding = PaddingValues(
                top = 24.dp,
                bottom = 24.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Screen title.
            item {
                Text(
                    text = stringResource(R.string.sl3_onboarding_ask_weight_title),
                    color = SL3.colors.onSurface,
                    style = SL3.typography.asMaterialTypography().headlineSmall,
                )
            }

            // The toggle forwards the choice to onUnitChange; the new unit comes back as `unit`,
            // which resets the remembered limits and digits.
            item {
                SL3ButtonGroup_WeightUnit(
                    modifier = Modifier.fillMaxWidth(),
                    selectedWeightUnit = unit,
                    onWeightUnitChange = onUnitChange,
                )
            }

            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The two branches build the same picker. Because each sits in its own
                        // branch, a unit switch recreates the picker instead of reusing the
                        // previous one.
                        if (unit == Weight.Unit.KILOGRAMS) {
                            // From whole 70 and tenth 5, scrolling to 71 gives 71.5, which is
                            // clamped, split into 71 and 5, and reported because 70.5 differs from
                            // 71.5.
                            SL3NumberPicker(
                                modifier = Modifier.weight(1f),
                                minValue = minWholeWeight.toFloat(),
                                maxValue = maxWholeWeight.toFloat(),
                                step = 1f,
                                value = wholeWeight.toFloat(),
                                onValueChange = { value ->
                                    val nextWhole = value.toInt().coerceIn(minWholeWeight, maxWholeWeight)
                                    val previousWeight = combinedWeight(wholeWeight, fractionalWeight)
                                    val nextWeight = clampWeight(unit, combinedWeight(nextWhole, fractionalWeight))
                                    val (clampedWhole, clampedFractional) = extractWeightParts(unit, nextWeight)
                                    wholeWeight = clampedWhole
                                    fractionalWeight = clampedFractional
                                    if (previousWeight != nextWeight) {
                                        // The previous weight is taken from the local digits
                                        // before they are overwritten, so a pick that clamps back
                                        // to the same value reports nothing.
                                        onWeightChange(Weight(unit = unit, value = nextWeight))
                                    }
                                },
                                visibleItems = 7,
                                itemHeight = 44.dp,
                            )
                        } else {
                            // Same flow as the other branch; only the unit passed to the limits
                            // and the clamp differs.
                            SL3NumberPicker(
                                modifier = Modifier.weight(1f),
                                minValue = minWholeWeight.toFloat(),
                                maxValue = maxWholeWeight.toFloat(),
                                step = 1f,
                                value = wholeWeight.toFloat(),
                                onValueChange = { value ->
                                    val nextWhole = value.toInt().coerceIn(minWholeWeight, maxWholeWeight)
                                    val previousWeight = combinedWeight(wholeWeight, fractionalWeight)
                                    val nextWeight = clampWeight(unit, combinedWeight(nextWhole, fractionalWeight))
                                    val (clampedWhole, clampedFractional) = extractWeightParts(unit, nextWeight)
                                    wholeWeight = clampedWhole
                                    fractionalWeight = clampedFractional
                                    if (previousWeight != nextWeight) {
                                        // Reports only when the value differs from the previous
                                        // digits.
                                        onWeightChange(Weight(unit = unit, value = nextWeight))
                                    }
                                },
                                visibleItems = 7,
                                itemHeight = 44.dp,
                            )
                        }
                        // A fixed decimal point between the whole and tenth pickers.
                        Text(
                            modifier = Modifier.padding(horizontal = 4.dp),
                            text = ".",
                            color = SL3.colors.onSurface,
                            style = SL3.typography.asMaterialTypography().titleMedium,
                        )
                        // Picking a tenth can also move the whole part. With a maximum of 200.0
                        // and digits 200 and 0, picking 5 gives 200.5, which clamps to 200.0. The
                        // tenth resets to 0 and nothing is reported.
                        SL3NumberPicker(
                            modifier = Modifier.weight(1f),
                            minValue = 0f,
                            maxValue = 9f,
                            step = 1f,
                            value = fractionalWeight.toFloat(),
                            onValueChange = { value ->
                                val nextFractional = value.toInt().coerceIn(0, 9)
                                val previousWeight = combinedWeight(wholeWeight, fractionalWeight)
                                val nextWeight = clampWeight(unit, combinedWeight(wholeWeight, nextFractional))
                                val (clampedWhole, clampedFractional) = extractWeightParts(unit, nextWeight)
                                wholeWeight = clampedWhole
                                fractionalWeight = clampedFractional
                                if (previousWeight != nextWeight) {
                                    // Only a real change reaches the caller.
                                    onWeightChange(Weight(unit = unit, value = nextWeight))
                                }
                            },
                            visibleItems = 7,
                            itemHeight = 44.dp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Clamps first, then rounds to the nearest tenth, so 70.4999 scales to 705 and splits into 70 and
 * 5 instead of 70 and 4.
 */
private fun extractWeightParts(unit: Weight.Unit, value: Double): Pair<Int, Int> {
    val clampedWeight = clampWeight(unit, value)
    val scaledValue = (clampedWeight * 10).roundToInt()
    val whole = scaledValue / 10
    val fractional = scaledValue % 10
    return whole to fractional
}

/**
 * The inverse of extractWeightParts: 71 and 5 become 715 / 10.0, which is 71.5.
 */
private fun combinedWeight(whole: Int, fractional: Int): Double {
    return (whole * 10 + fractional) / 10.0
}

/**
 * Uses the exact Double limits for the unit, unlike the truncated picker bounds. coerceIn throws
 * IllegalArgumentException if the minimum exceeds the maximum.
 */
private fun clampWeight(unit: Weight.Unit, value: Double): Double {
    return value.coerceIn(
        minimumValue = SL3OnboardingInputLimits.minBodyWeight(unit),
        maximumValue = SL3OnboardingInputLimits.maxBodyWeight(unit),
    )
}
