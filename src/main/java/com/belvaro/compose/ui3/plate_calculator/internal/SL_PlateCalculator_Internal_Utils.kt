/*
 * Maps a plate weight and its unit to one of six fixed display colors, using half-open bands whose
 * lower bound is inclusive. Pound bands are coarser and reuse the kilogram colors.
 */
package com.belvaro.compose.ui3.plate_calculator.internal

import androidx.compose.ui.graphics.Color
import com.belvaro.lib.core.temp.data.model.base.Weight

private val color0to5kg = Color(0xFF616161)
private val color5to10kg = Color(0xFF424242)
private val color10to15kg = Color(0xFF37A162)
private val color15to20kg = Color(0xFFEF9D21)
private val color20to25kg = Color(0xFF386BCF)
private val color25andOverKg = Color(0xFFE3443B)

/**
 * Picks the band by unit, then checks weight against each range in order. For example, 12.5 kg
 * gives color10to15kg, and 30 lb also gives color10to15kg. Negative weights match no range and
 * fall to color25andOverKg.
 */
internal fun generatePlateColor(
    weight: Double,
    unit: Weight.Unit
): Color {
    return when (unit) {
        Weight.Unit.KILOGRAMS -> {
            when {
                weight >= 0.0 && weight < 5.0 -> color0to5kg
                weight >= 5.0 && weight < 10.0 -> color5to10kg
                weight >= 10.0 && weight < 15.0 -> color10to15kg
                weight >= 15.0 && weight < 20.0 -> color15to20kg
                weight >= 20.0 && weight < 25.0 -> color20to25kg
                else -> color25andOverKg
            }
        }
        // Pound bands are 0–10, 10–25, 25–35, 35–45 and 45–60. Anything else, 60 lb and up
        // included, uses the top color.
        Weight.Unit.POUNDS -> {
            when {
                weight >= 0.0 && weight < 10.0 -> color0to5kg
                weight >= 10.0 && weight < 25.0 -> color5to10kg
                weight >= 25.0 && weight < 35.0 -> color10to15kg
                weight >= 35.0 && weight < 45.0 -> color15to20kg
                weight >= 45.0 && weight < 60.0 -> color20to25kg
                else -> color25andOverKg
            }
        }
    }
}
