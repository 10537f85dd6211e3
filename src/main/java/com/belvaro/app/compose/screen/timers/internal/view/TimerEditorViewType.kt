package com.belvaro.app.compose.screen.timers.internal.view

/**
 * Which timer list the timer editor shows and changes: the timers after a successful set or after
 * a failed one.
 */
enum class TimerEditorViewType {
    /**
     * Each value picks one of the two lists, the one after a successful set or the one after a
     * failed set.
     */
    SUCCESS,
    FAILURE,
}
