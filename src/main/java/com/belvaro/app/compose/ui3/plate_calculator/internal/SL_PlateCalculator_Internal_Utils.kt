/*
 * Picks one of six fixed colors for a plate from its weight and unit. Each unit has its own
 * half-open bands, so a weight equal to a bound takes the higher band's color. Weights below zero,
 * or above the last bound, fall to the else branch.
 */
package com.belvaro.app.compose.ui3.plate_calculator.internal

import androidx.compose.ui.graphics.Color
import com.belvaro.lib.core.temp.data.model.base.Weight

fun generatePlateColor(weight: Double, unit: Weight.Unit): Color {
    return when (unit) {
        // For example, 5.0 kg is not in 0.0..<5.0, so it matches 5.0..<10.0.
        Weight.Unit.KILOGRAMS -> when (weight) {
            in 0.0..<5.0 -> color0to5kg
            in 5.0..<10.0 -> color5to10kg
            in 10.0..<15.0 -> color10to15kg
            in 15.0..<20.0 -> color15to20kg
            in 20.0..<25.0 -> color20to25kg
            else -> color25andOverKg
        }
        // Pound bounds differ from the kilogram ones but reuse the same colors, so 20.0 lb gets
        // color5to10kg.
        Weight.Unit.POUNDS -> when (weight) {
            in 0.0..<10.0 -> color0to5kg
            in 10.0..<25.0 -> color5to10kg
            in 25.0..<35.0 -> color10to15kg
            in 35.0..<45.0 -> color15to20kg
            in 45.0..<60.0 -> color20to25kg
            else -> color25andOverKg
        }
    }
}

private val color25andOverKg = Color(0xFFE3443B)

private val color20to25kg = Color(0xFF386BCF)

private val color15to20kg = Color(0xFFEF9D21)

private val color10to15kg = Color(0xFF37A162)

private val color5to10kg = Color(0xFF424242)

private val color0to5kg = Color(0xFF616161)
