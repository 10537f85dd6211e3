/*
 * Strength levels from NEW to ADVANCED, returned by the strength-level calculators and used to
 * scale starting weights.
 */
package com.belvaro.app.belvaro2.util.calculators

enum class StrengthLevel {
    NEW,
    BEGINNER,
    INTERMEDIATE,
    ADVANCED,
}
