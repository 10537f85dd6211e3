package com.belvaro.lib.core.temp.data.model.user

/**
 * Strength level the user picks in the onboarding survey. Declaration order runs from weakest to
 * strongest.
 */
enum class StrengthLevel {
    /**
     * compareTo follows this order, so a new level goes in by strength.
     */
    NEW_TO_LIFTING,
    BEGINNER,
    INTERMEDIATE,
    ADVANCED,
}
