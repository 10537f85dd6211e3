package com.belvaro.app.belvaro3.activity.onboarding.uistate.enums

/**
 * Biological sex picked in onboarding. The starting weights and the 12-week projection scale by
 * it; it is stored on the user as Gender.
 */
enum class SL3BiologicalSex {
    /**
     * The declaration order is the order of the cards on the sex screen.
     */
    MALE,
    FEMALE,
}
