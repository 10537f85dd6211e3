package com.belvaro.app.belvaro3.activity.onboarding.uistate.enums

/**
 * Where the user stands with barbell lifting, picked on the first onboarding screen. The cards
 * follow this declaration order, and the name is what analytics sends as the journey.
 */
enum class SL3Journey {
    /**
     * The entry names are sent to analytics as the journey, so renaming one changes the reported
     * value.
     */
    NEW_TO_BARBELL_LIFTING,
    LIFTED_NOT_WITH_BELVARO,
    ALREADY_DOING_BELVARO,
    DID_BELVARO_TOOK_BREAK,
}
