package com.belvaro.app.belvaro3.activity.onboarding.uistate.enums

/**
 * How many times per week the user wants to lift.
 */
enum class SL3TimesPerWeek(val sessions: Int) {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6),
    SEVEN(7);

    companion object {
        /**
         * Any count outside 1..7, including zero or negative, falls back to THREE rather than
         * failing.
         */
        fun fromSessions(sessions: Int): SL3TimesPerWeek =
            entries.firstOrNull { it.sessions == sessions } ?: THREE
    }
}
